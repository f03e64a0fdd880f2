/*
 * Wraps a list of CommentDetails under the info key. Jackson skips unknown keys, and a missing
 * info leaves the list null rather than empty.
 */
package com.obdanix.hfph.protocol.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.obdanix.hfph.protocol.result.commentinfo.CommentDetails;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentDetailsResult {
    private List<CommentDetails> info;

    public List<CommentDetails> getInfo() {
        return info;
    }

    public void setInfo(List<CommentDetails> info) {
        this.info = info;
    }
}
