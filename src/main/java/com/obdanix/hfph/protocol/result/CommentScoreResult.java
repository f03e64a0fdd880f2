/*
 * Wraps a list of CommentScore under the info key. Unknown keys are skipped, and an absent info
 * leaves the list null, not empty.
 */
package com.obdanix.hfph.protocol.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.obdanix.hfph.protocol.result.commentinfo.CommentScore;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentScoreResult {
    private List<CommentScore> info;

    public List<CommentScore> getInfo() {
        return info;
    }

    public void setInfo(List<CommentScore> info) {
        this.info = info;
    }
}
