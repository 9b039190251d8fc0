/*
 * Models a reply with an id, a result flag and a params object whose table holds daylight saving
 * settings: an enable flag, start and end points and a time format string. The nesting runs
 * params, then table, then two point beans, and each level is null until set. DSTStartBean and
 * DSTEndBean declare the same six int fields and accessors but are separate types, so one cannot
 * be assigned to the other's field. Nothing here checks ranges, so any int is accepted for month,
 * day, hour or minute.
 */
package com.cyravio.camera.bean;

public class DaylightBean {

    /**
     * id : 1002
     * params : {"table":{"DSTEnable":true,"DSTEnd":{"Day":1,"Hour":11,"Minute":17,"Month":3,"Week":1,"Year":2000},"DSTStart":{"Day":1,"Hour":10,"Minute":17,"Month":3,"Week":1,"Year":2000},"TimeFormat":"UTC8"}}
     * result : true
     */

    private int id;
    /**
     * Null until set. Reading getParams().getTable() needs both levels to be present.
     */
    private ParamsBean params;
    /**
     * A boolean read through isResult(); it defaults to false when absent.
     */
    private boolean result;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Holds only the table; no other parameter is kept.
     */
    public static class ParamsBean {
        /**
         * table : {"DSTEnable":true,"DSTEnd":{"Day":1,"Hour":11,"Minute":17,"Month":3,"Week":1,"Year":2000},"DSTStart":{"Day":1,"Hour":10,"Minute":17,"Month":3,"Week":1,"Year":2000},"TimeFormat":"UTC8"}
         */

        private TableBean table;

        public TableBean getTable() {
            return table;
        }

        public void setTable(TableBean table) {
            this.table = table;
        }

        /**
         * In the sample, start and end differ only in Hour, 10 against 11, with the same Day,
         * Minute, Month, Week and Year.
         */
        public static class TableBean {
            /**
             * DSTEnable : true
             * DSTEnd : {"Day":1,"Hour":11,"Minute":17,"Month":3,"Week":1,"Year":2000}
             * DSTStart : {"Day":1,"Hour":10,"Minute":17,"Month":3,"Week":1,"Year":2000}
             * TimeFormat : UTC8
             */

            private boolean DSTEnable;
            /**
             * DSTEnd and DSTStart default to null, so callers must check them before reading Hour
             * or any other field.
             */
            private DSTEndBean DSTEnd;
            private DSTStartBean DSTStart;
            /**
             * A free string such as the sample's UTC8. The code neither parses nor checks it.
             */
            private String TimeFormat;

            /**
             * Accessor names follow the capitalized field names. Under JavaBeans rules,
             * isDSTEnable yields the property DSTEnable because its first two letters are
             * uppercase, while getDay yields day. Binding to keys such as Day therefore depends on
             * how the mapper matches names.
             */
            public boolean isDSTEnable() {
                return DSTEnable;
            }

            public void setDSTEnable(boolean DSTEnable) {
                this.DSTEnable = DSTEnable;
            }

            public DSTEndBean getDSTEnd() {
                return DSTEnd;
            }

            public void setDSTEnd(DSTEndBean DSTEnd) {
                this.DSTEnd = DSTEnd;
            }

            public DSTStartBean getDSTStart() {
                return DSTStart;
            }

            public void setDSTStart(DSTStartBean DSTStart) {
                this.DSTStart = DSTStart;
            }

            public String getTimeFormat() {
                return TimeFormat;
            }

            public void setTimeFormat(String TimeFormat) {
                this.TimeFormat = TimeFormat;
            }

            /**
             * All six fields are ints that default to 0, so a missing Year reads as 0 rather than
             * failing.
             */
            public static class DSTEndBean {
                /**
                 * Day : 1
                 * Hour : 11
                 * Minute : 17
                 * Month : 3
                 * Week : 1
                 * Year : 2000
                 */

                private int Day;
                private int Hour;
                private int Minute;
                private int Month;
                /**
                 * Week is stored next to Day, and the code applies no rule that ties the two
                 * together; both are kept as given.
                 */
                private int Week;
                private int Year;

                public int getDay() {
                    return Day;
                }

                public void setDay(int Day) {
                    this.Day = Day;
                }

                public int getHour() {
                    return Hour;
                }

                public void setHour(int Hour) {
                    this.Hour = Hour;
                }

                public int getMinute() {
                    return Minute;
                }

                public void setMinute(int Minute) {
                    this.Minute = Minute;
                }

                public int getMonth() {
                    return Month;
                }

                public void setMonth(int Month) {
                    this.Month = Month;
                }

                public int getWeek() {
                    return Week;
                }

                public void setWeek(int Week) {
                    this.Week = Week;
                }

                public int getYear() {
                    return Year;
                }

                public void setYear(int Year) {
                    this.Year = Year;
                }
            }

            /**
             * Same layout as DSTEndBean. A change to one needs the same change in the other,
             * because the two share no code.
             */
            public static class DSTStartBean {
                /**
                 * Day : 1
                 * Hour : 10
                 * Minute : 17
                 * Month : 3
                 * Week : 1
                 * Year : 2000
                 */

                private int Day;
                private int Hour;
                private int Minute;
                private int Month;
                private int Week;
                private int Year;

                public int getDay() {
                    return Day;
                }

                public void setDay(int Day) {
                    this.Day = Day;
                }

                public int getHour() {
                    return Hour;
                }

                public void setHour(int Hour) {
                    this.Hour = Hour;
                }

                public int getMinute() {
                    return Minute;
                }

                public void setMinute(int Minute) {
                    this.Minute = Minute;
                }

                public int getMonth() {
                    return Month;
                }

                public void setMonth(int Month) {
                    this.Month = Month;
                }

                public int getWeek() {
                    return Week;
                }

                public void setWeek(int Week) {
                    this.Week = Week;
                }

                public int getYear() {
                    return Year;
                }

                public void setYear(int Year) {
                    this.Year = Year;
                }
            }
        }
    }
}
