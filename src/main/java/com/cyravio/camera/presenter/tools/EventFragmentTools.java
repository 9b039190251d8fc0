package com.cyravio.camera.presenter.tools;

import com.cyravio.camera.bean.AlarmsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups alarms that share the same alarm time, keeping the order of first appearance.
 */
public class EventFragmentTools {
    private static final String TAG = EventFragmentTools.class.getCanonicalName();

    private List<AlarmsBean> messages;
    private List<SameTimeMessage> sameTimeMessages;

    /**
     * 初始化所有消息
     */
    public EventFragmentTools(List<AlarmsBean> msgs) {
        // The list is kept by reference, not copied.
        messages = msgs;
        sameTimeMessages = new ArrayList<>();
    }

    /**
     * 获取按报警时间分组的消息对象
     */
    public List<SameTimeMessage> getOrderMsgs() {
        // Groups are appended to the list created in the constructor, so each call adds to it.
        for (int i = 0; i < messages.size(); i++) {
            AlarmsBean alarmsBean = messages.get(i);

            // Alarms without a usable image or video are left out of every group.
            if (alarmsBean.getImageUrl() == null ||
                    alarmsBean.getImageUrl().equals("") ||
                    alarmsBean.getImageUrl().equals("NoSuchKey")
                    || alarmsBean.getVideoUrl().equals("")
                    )
                continue;

            String time = alarmsBean.getAlarmTime() + "";
            //如果是第一条 直接添加进去


            if (i == 0) {
                // The first message has nothing to match against, so it always starts a group.
                SameTimeMessage sameTimeMessage = new SameTimeMessage(time, alarmsBean);
                sameTimeMessages.add(sameTimeMessage);
            } else {

                boolean isHasTime = true;
                // Times are unique across groups, so at most one group matches.
                for (int j = 0; j < sameTimeMessages.size(); j++) {
                    if (time.equals(sameTimeMessages.get(j).getTime())) {
                        sameTimeMessages.get(j).getMessages().add(alarmsBean);
                        isHasTime = false;
                    }
                }

                // No group had this time, so it starts a new one.
                if (isHasTime) {
                    SameTimeMessage sameTimeMessage = new SameTimeMessage(time, alarmsBean);
                    sameTimeMessages.add(sameTimeMessage);
                }
            }
        }
        return sameTimeMessages;
    }
}
