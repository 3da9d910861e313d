/*
 * Decodes a paged list of student rankings from a packet into score beans. handle adds nothing to
 * the base class, so the decoded rows stay only in this object. Records use the same
 * length-prefixed layout as the score list, without the exam fields.
 */
package com.melderio.mihome.school.score.protocol;

import com.melderio.mihome.bean.SchoolScoreBean;
import com.melderio.mihome.nio.PacketBuffer;
import com.melderio.mihome.nio.ResultMessage;

import java.util.ArrayList;
import java.util.List;

public class RankListResponse extends ResultMessage {

    private int total;
    private List<SchoolScoreBean> ranks;

    public RankListResponse() {
        ranks = new ArrayList<>();
    }

    @Override
    public void handle() {
        super.handle();
    }

    @Override
    public void readBody(PacketBuffer buffer) {
        super.readBody(buffer);

        total = buffer.readInt();
        int count = buffer.readInt();

        for (int i = 0; i < count; i++) {
            SchoolScoreBean rank = new SchoolScoreBean();
            int len = buffer.readInt();
            int pos = buffer.getPosition();
            rank.setRid(buffer.readLong());
            rank.setStuNo(buffer.readString());
            rank.setName(buffer.readString());
            rank.setScore(buffer.readFloat());
            rank.setAveScore(buffer.readFloat());

            rank.setMaxScore(buffer.readFloat());
            rank.setMinScore(buffer.readFloat());
            rank.setSort(buffer.readInt());
            rank.setGradeAveScore(buffer.readFloat());
            rank.setGradeSort(buffer.readInt());

            // Moves to the end of the record given by its length prefix, so extra trailing fields
            // are skipped instead of being read as the next record's prefix.
            buffer.setPosition(pos + len);

            ranks.add(rank);
        }
    }

}
