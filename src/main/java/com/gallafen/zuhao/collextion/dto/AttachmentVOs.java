/*
 * Behaviour-free holder of public fields: an id and type, several URL and code strings, creator
 * and modifier details, two long timestamps and a deleted flag. @Keep shields it from code
 * shrinking.
 */
package com.gallafen.zuhao.collextion.dto;

import androidx.annotation.Keep;

@Keep
public class AttachmentVOs {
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
    public long gmtCreated;
    public String videoLength;
    public boolean deleted;

}
