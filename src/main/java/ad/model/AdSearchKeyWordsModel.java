/*
 * Holds one search keyword ad as it is filled through its setters. Of its nine fields, only the
 * two match words can be read back here, through getMatchName and getMatchNameEn. The code, name,
 * type text and redirect command are written but have no getter in this class.
 */
package ad.model;

/**
 * A search keyword ad: the words it matches (Chinese and English), the code and name it shows,
 * its type text, and what a tap opens.
 */
public class AdSearchKeyWordsModel {
    private String code;
    private String codeEn;
    private String name;
    private String nameEn;
    /**
     * Each display field has an English twin ending in En, and the match words keep the same
     * pairing.
     */
    private String matchName;
    private String matchNameEn;
    private String typeStr;
    private String typeStrEn;
    private String redirectCommand;

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeEn(String codeEn) {
        this.codeEn = codeEn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getMatchName() {
        return matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public String getMatchNameEn() {
        return matchNameEn;
    }

    public void setMatchNameEn(String matchNameEn) {
        this.matchNameEn = matchNameEn;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public void setTypeStrEn(String typeStrEn) {
        this.typeStrEn = typeStrEn;
    }

    public void setRedirectCommand(String redirectCommand) {
        this.redirectCommand = redirectCommand;
    }
}
