package ad.model;

import java.util.List;

/**
 * One ad of an ad position: its id, name, place in the list, the function point reported when it
 * is shown, what a tap opens, and its materials (image or text per template node).
 */
public class OrderAdListBean {
    private int id;
    private int positionId;
    private String name;
    private Integer sort;
    private String functionPoint;
    private String redirectCommand;
    private List<AdMaterialListBean> adMaterialList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPositionId() {
        return positionId;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getFunctionPoint() {
        return functionPoint;
    }

    public void setFunctionPoint(String functionPoint) {
        this.functionPoint = functionPoint;
    }

    public String getRedirectCommand() {
        return redirectCommand;
    }

    public void setRedirectCommand(String redirectCommand) {
        this.redirectCommand = redirectCommand;
    }

    public List<AdMaterialListBean> getAdMaterialList() {
        return adMaterialList == null ? new java.util.ArrayList<>() : adMaterialList;
    }

    public void setAdMaterialList(List<AdMaterialListBean> adMaterialList) {
        this.adMaterialList = adMaterialList;
    }

    /**
     * One material: the template node it fills and its value (an address or a text).
     */
    public static class AdMaterialListBean {
        private int templateNodeId;
        private String url;

        public int getTemplateNodeId() {
            return templateNodeId;
        }

        public void setTemplateNodeId(int templateNodeId) {
            this.templateNodeId = templateNodeId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
