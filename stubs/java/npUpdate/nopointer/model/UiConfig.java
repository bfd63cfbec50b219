// Stand-in for the maker's npUpdate library: the look of the update dialog. Written from its
// caller (AppUpdate). The stand-in has one dialog look, whatever the type.
package npUpdate.nopointer.model;

public class UiConfig {

    private int updateLogoImgRes;
    private String uiType;

    public int getUpdateLogoImgRes() {
        return updateLogoImgRes;
    }

    public void setUpdateLogoImgRes(int updateLogoImgRes) {
        this.updateLogoImgRes = updateLogoImgRes;
    }

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }
}
