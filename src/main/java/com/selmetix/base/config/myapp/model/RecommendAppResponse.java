package com.selmetix.base.config.myapp.model;

import java.util.List;

/**
 * The recommended apps reply: whether it succeeded and the recommended app ids.
 */
public class RecommendAppResponse {
    private Boolean success;
    private List<String> windRecommend;

    public Boolean isSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<String> getWindRecommend() {
        return windRecommend;
    }

    public void setWindRecommend(List<String> windRecommend) {
        this.windRecommend = windRecommend;
    }
}
