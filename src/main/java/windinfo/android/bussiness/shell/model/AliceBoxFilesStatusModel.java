/*
 * Bean with three string properties and plain getters and setters; status is a text code, so
 * compare it as text such as "3", not as a number.
 */
package windinfo.android.bussiness.shell.model;

/**
 * inputBoxFilesStatus 的参数：输入栏上文件的类型(PDF/DOC/DOCX/URL/WEB)、文件名和状态
 * ("0" 上传中, "1" 分析中, "3" 成功, "4" 上传失败, "5" 分析失败)。
 */
public class AliceBoxFilesStatusModel {
    private String fileType;
    private String filename;
    private String status;

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
