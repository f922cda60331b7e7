/*
 * Holds the images for a slider captcha: one slide_wrap entry whose nested ImageData carries a
 * cover image string and a background image string. Both classes are plain getters and setters
 * with a toString for logging.
 */
package com.solrotra.sdk.oversea.en.module.captcha.entity;

public class SliderCaptchaData {

    /**
     * Null until set; toString then prints null for it.
     */
    private ImageData slide_wrap;

    public ImageData getSlide_wrap() {
        return slide_wrap;
    }

    public void setSlide_wrap(ImageData slide_wrap) {
        this.slide_wrap = slide_wrap;
    }

    @Override
    public String toString() {
        return "SliderCaptchaData{" +
                "slide_wrap=" + slide_wrap +
                '}';
    }

    /**
     * Static nested class, so it can be built without a SliderCaptchaData; it holds only the two
     * image strings.
     */
    public static final class ImageData {

        private String cover_img;
        private String bg_img;

        public String getBg_img() {
            return bg_img;
        }

        public String getCover_img() {
            return cover_img;
        }

        public void setBg_img(String bg_img) {
            this.bg_img = bg_img;
        }

        public void setCover_img(String cover_img) {
            this.cover_img = cover_img;
        }

        @Override
        public String toString() {
            return "ImageData{" +
                    "cover_img='" + cover_img + '\'' +
                    ", bg_img='" + bg_img + '\'' +
                    '}';
        }
    }
}
