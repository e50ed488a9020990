package ad.model;

import java.util.Objects;

/**
 * An ad under the watchlist: its id, image address and what a tap opens. Two are the same ad when
 * their id and address are.
 */
public class OptionalBottomAdModel {
    private int id;
    private String url;
    private String redirectCommand;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRedirectCommand() {
        return redirectCommand;
    }

    public void setRedirectCommand(String redirectCommand) {
        this.redirectCommand = redirectCommand;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OptionalBottomAdModel)) {
            return false;
        }
        OptionalBottomAdModel other = (OptionalBottomAdModel) o;
        return id == other.id && Objects.equals(url, other.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, url);
    }
}
