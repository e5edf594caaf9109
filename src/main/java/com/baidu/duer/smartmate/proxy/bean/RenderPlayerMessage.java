/*
 * Render payload describing what a player screen shows for the current audio item: an item id,
 * nested Content with title lines, images, lyric, provider and length, and a list of named
 * Controls. Controls compare equal by name alone, and getControl relies on this to find the
 * control for a clicked button through List.indexOf. All nested types are non-static inner
 * classes, so each instance belongs to an enclosing object.
 */
package com.baidu.duer.smartmate.proxy.bean;

import com.baidu.duer.smartmate.protocol.dlp.bean.screen.AudioItemType;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.ButtonClicked;
import com.baidu.duer.smartmate.protocol.dlp.bean.screen.RenderPayload;

import java.util.List;

public class RenderPlayerMessage extends RenderPayload {

    private String audioItemId;
    private Content content;
    private List<Control> controls;

    public String getAudioItemId() {
        return audioItemId;
    }

    public Content getContent() {
        return content;
    }

    /**
     * Returns null in three cases: button is null, no controls list is set, or no control has a
     * matching name.
     */
    public Control getControl(ButtonClicked button) {
        if (button != null && getControls() != null) {
            // Builds a probe Control that carries only the button's enum name. indexOf compares it
            // with each element through Control.equals, which looks only at names, so for a button
            // whose name() is "X" this yields the first control named "X".
            int index = getControls().indexOf(new Control(button.name()));
            // indexOf returns -1 when no element matches. Any other value is a valid index into
            // the same list.
            if (index != -1) {
                return getControls().get(index);
            }
        }
        return null;
    }

    /**
     * Returns the stored reference; setControls replaces it as a whole.
     */
    public List<Control> getControls() {
        return controls;
    }

    public void setControls(List<Control> controls) {
        this.controls = controls;
    }

    /**
     * Screen content for the current audio item. Each field is read and written directly through
     * its getter and setter, with no validation.
     */
    public class Content {
        private ImageStructure art;
        private AudioItemType audioItemType;
        private ImageStructure backgroundImage;
        private LyricStructure lyric;
        /**
         * An int counting milliseconds, so its largest value, 2,147,483,647, is about 24.8 days of
         * media.
         */
        private int mediaLengthInMilliseconds;
        private Provider provider;
        private String title;
        private String titleSubtext1;
        private String titleSubtext2;
        private String webPlayerUrl;

        public ImageStructure getArt() {
            return art;
        }

        public AudioItemType getAudioItemType() {
            return audioItemType;
        }

        public ImageStructure getBackgroundImage() {
            return backgroundImage;
        }

        public LyricStructure getLyric() {
            return lyric;
        }

        public int getMediaLengthInMilliseconds() {
            return mediaLengthInMilliseconds;
        }

        public Provider getProvider() {
            return provider;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleSubtext1() {
            return titleSubtext1;
        }

        public String getTitleSubtext2() {
            return titleSubtext2;
        }

        public String getWebPlayerUrl() {
            return webPlayerUrl;
        }

        public void setArt(ImageStructure art) {
            this.art = art;
        }

        public void setBackgroundImage(ImageStructure backgroundImage) {
            this.backgroundImage = backgroundImage;
        }

        public void setLyric(LyricStructure lyric) {
            this.lyric = lyric;
        }

        public void setMediaLengthInMilliseconds(int mediaLengthInMilliseconds) {
            this.mediaLengthInMilliseconds = mediaLengthInMilliseconds;
        }

        public void setProvider(Provider provider) {
            this.provider = provider;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleSubtext1(String titleSubtext1) {
            this.titleSubtext1 = titleSubtext1;
        }

        public void setTitleSubtext2(String titleSubtext2) {
            this.titleSubtext2 = titleSubtext2;
        }

        public void setWebPlayerUrl(String webPlayerUrl) {
            this.webPlayerUrl = webPlayerUrl;
        }

        /**
         * Distinct from RenderPlayListMessage.ImageStructure. Being nested inside Content, it
         * needs a Content instance to be created.
         */
        public class ImageStructure {
            String src;

            public String getSrc() {
                return src;
            }
        }

        /**
         * Lyric reference given as a format string and a URL. Neither value is parsed or checked
         * here.
         */
        public class LyricStructure {

            String format;
            String url;

            public String getFormat() {
                return format;
            }

            public String getUrl() {
                return url;
            }

            public void setFormat(String format) {
                this.format = format;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Source of the content, given as a display name and a logo image.
         */
        public class Provider {
            private ImageStructure logo;
            private String name;

            public ImageStructure getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public void setLogo(ImageStructure logo) {
                this.logo = logo;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Holds one URL with a getter and setter. No other member of Content refers to it.
         */
        public class Sources {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * A player control button. Its identity is its name alone, so lookups and list operations
     * treat two controls with the same name as the same control.
     */
    public class Control {

        private boolean enabled;  //disable（false），enable（true）
        private String name;
        private boolean selected;  //未选中（false），选中（true）
        private String selectedValue;
        private String type;

        /**
         * Leaves name null. equals and hashCode dereference name, so a name must be set before the
         * control is compared or hashed.
         */
        public Control() {
        }

        public Control(String name) {
            this.name = name;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;

            Control control = (Control) obj;
            // Compares only name and ignores enabled, selected, selectedValue and type. Because
            // getClass() is the same for every enclosing instance, controls from different
            // messages that share a name are equal.
            return name.equals(control.name);
        }

        public String getName() {
            return name;
        }

        public String getSelectedValue() {
            return selectedValue;
        }

        public String getType() {
            return type;
        }

        @Override
        public int hashCode() {
            // Hashes the name alone, matching equals, so equal controls land in the same hash
            // bucket.
            return name.hashCode();
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setSelectedValue(String selectedValue) {
            this.selectedValue = selectedValue;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
