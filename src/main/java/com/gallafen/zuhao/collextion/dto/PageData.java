/*
 * Describes one listed item with public fields only: the goods names, codes and state, an int
 * unitAmount with a string unitAmountStr, game and category data, user, account and mobile
 * strings, rent and shelf counters, timestamps and labels. It nests one GameIconUrl and a list of
 * AttachmentVOs, and Data holds a list of these. Two pairs of booleans have similar names,
 * isZhimaCertification with zhimaCertification and isRealnameAuth with realnameAuth, and nothing
 * here links them.
 */
package com.gallafen.zuhao.collextion.dto;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class PageData {
    public String goodsName;
    public int goodsState;
    public String caCode;
    public int unitAmount;
    public String goodsCode;
    public String gameCategoryName;
    public String goodsCount;
    public String gameName;
    public String userCode;
    public String alipayAccount;
    public boolean isZhimaCertification;
    public long gmtCreated;
    public String lableNameStr;
    public String bindMobile;
    public int id;
    public boolean zhimaCertification;
    public String modifier;
    public int recentRentTimes;
    public String gameCode;
    public GameIconUrl gameIconUrl;
    public int shelfTotalHours;
    public String gameCategoryCode;
    public String modifierId;
    public String creator;
    public int shelfRentTimes;
    public String modelType;
    public boolean realnameAuth;
    public String creatorId;
    public long gmtModified;
    public String lableNames;
    public boolean deleted;
    public String goodsTotalTime;
    public String userName;
    public String avatar;
    public String goodsHistoryCode;
    public List<AttachmentVOs> attachmentVOs;
    public boolean isRealnameAuth;
    public String unitAmountStr;
    public String goodsUniqueTag;

}
