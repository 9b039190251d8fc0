// Stand-in for the unpublished take-photo library: where an album picture is chosen from.
package com.wang.takephoto;

public enum SelectPictureEnum {
    SELECT_FORM_CUSTOM
}
