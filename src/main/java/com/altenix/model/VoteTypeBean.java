/*
 * Maps a vote-type row of tbl_voteType_template to a Lombok data bean whose four string columns
 * are described by their annotation remarks.
 */
package com.altenix.model;

import com.telvirel.annotation.Column;
import com.telvirel.annotation.Table;
import com.telvirel.bean.XmlBean;
import lombok.Data;

/**
 * <p>
 * 说明: tbl_voteType_template
 * </p>
 *
 */
@Table("tbl_voteType_template")
@Data
public class VoteTypeBean extends XmlBean {
    @Column(remark = "评议模板Id")
    private String evalTypeId;

    @Column(remark = "票种")
    private String voteType;

    /**
     * The score share is held as text, so any arithmetic must parse it first.
     */
    @Column(remark = "分值占比")
    private String percentOfScore;

    @Column(remark = "票种名称")
    private String voteTypeName;

}
