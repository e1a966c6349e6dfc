/*
 * Public-field holder with the same field names and types as AttachmentVOs, with only videoLength
 * and gmtCreated in swapped order. PageData embeds one as gameIconUrl, and @Keep protects it from
 * shrinking.
 */
package com.gallafen.zuhao.collextion.dto;

import androidx.annotation.Keep;

@Keep
public class GameIconUrl {
    public int id;
    public String modifier;
    public int caType;
    public String masterUrl;
    public String jobId;
    public String creator;
    public String modifierId;
    public String caCode;
    public String iconUrl;
    public String middleUrl;
    public String caIcon;
    public String caMaster;
    public String caMiddle;
    public long gmtModified;
    public String creatorId;
    public String videoLength;
    public long gmtCreated;
    public boolean deleted;

}
