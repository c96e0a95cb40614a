/** Stand-in for Umeng's share SDK (not served): what a share carries (its address, title, description and thumbnail). */
package com.umeng.socialize.media;

/**
 * Title, description and thumbnail only feed toString for ShareAction's log; no platform receives
 * them.
 */
public abstract class BaseMediaObject {
    protected String url;
    protected String title;
    protected String description;
    protected UMImage thumb;

    protected BaseMediaObject(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + url + (title == null ? "" : " \"" + title + "\"")
                + (description == null ? "" : " (" + description + ")") + (thumb == null ? "" : " thumb " + thumb.url);
    }
}
