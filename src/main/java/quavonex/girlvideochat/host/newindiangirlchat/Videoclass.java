/*
 * Holds four strings for one video (category, name, path and mute), each with a getter and setter;
 * the name and path accessors are named getVname/setVname and getVpath/setVpath.
 */
package quavonex.girlvideochat.host.newindiangirlchat;

public class Videoclass {

    String vidname,vidpath,category,mute;

    /**
     * The constructor takes category first, ahead of name, path and mute.
     */
    public Videoclass(String category, String vidname, String vidpath,String mute) {
        this.category = category;
        this.vidname = vidname;
        this.vidpath = vidpath;
        this.mute = mute;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getVname() {
        return vidname;
    }

    public void setVname(String vidname) {
        this.vidname = vidname;
    }

    public String getVpath() {
        return vidpath;
    }

    public void setVpath(String vidpath) {
        this.vidpath = vidpath;
    }

    public String getMute() {
        return mute;
    }

    public void setMute(String mute) {
        this.mute = mute;
    }
}
