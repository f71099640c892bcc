/*
 * Models the stages of a document translation as a sealed hierarchy of value types. There is a
 * stateless preparing stage and a PDF plan that counts text pages, image XObjects and raster
 * pages. A text stage carries a fractional progress, images and raster pages each get a
 * current/total counter, and a stateless writing stage ends the set. Each subclass is final, and
 * its equals, hashCode and toString compare and print its own fields, so two reports with the same
 * numbers are equal. The two stateless stages expose a shared INSTANCE and compare equal to any
 * instance of their own class.
 */
package dev.zallalia.translator;

public abstract sealed class DocumentTranslationProgress {

    public static final class Preparing extends DocumentTranslationProgress {

        /**
         * Shared instance, but the implicit constructor is public, so equals accepts any Preparing
         * rather than relying on identity.
         */
        public static final Preparing INSTANCE = new Preparing();

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // instanceof is false for null, so equals(null) returns false here and in every
            // sibling class.
            if (!(obj instanceof Preparing)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // A fixed hash matches an equals that treats all instances as one value.
            return -2038351176;
        }

        @Override
        public final String toString() {
            return "Preparing";
        }
    }

    public static final class PdfPlan extends DocumentTranslationProgress {
        public final int imageXobjects;
        public final int rasterPages;
        public final int textPages;

        /**
         * Parameters are matched by name, not by field order: new PdfPlan(3, 2, 1) gives textPages
         * 3, imageXobjects 2 and rasterPages 1.
         */
        public PdfPlan(int textPages, int imageXobjects, int rasterPages) {
            this.textPages = textPages;
            this.imageXobjects = imageXobjects;
            this.rasterPages = rasterPages;
        }

        @Override
        public final String toString() {
            return "PdfPlan(textPages=" + this.textPages + ", imageXobjects=" + this.imageXobjects + ", rasterPages=" + this.rasterPages + ")";
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PdfPlan)) {
                return false;
            }
            PdfPlan other = (PdfPlan) obj;
            if (this.textPages != other.textPages) {
                return false;
            }
            if (this.imageXobjects != other.imageXobjects) {
                return false;
            }
            return this.rasterPages == other.rasterPages;
        }

        @Override
        public final int hashCode() {
            // For textPages 3, imageXobjects 2 and rasterPages 1 this gives (3*31+2)*31+1 = 2946.
            return (((Integer.hashCode(this.textPages) * 31) + Integer.hashCode(this.imageXobjects)) * 31) + Integer.hashCode(this.rasterPages);
        }
    }

    public static final class TranslatingText extends DocumentTranslationProgress {
        /**
         * No range check is done here, so any float, including NaN, is stored as given.
         */
        public final float fraction;

        public TranslatingText(float fraction) {
            this.fraction = fraction;
        }

        @Override
        public final int hashCode() {
            return Float.hashCode(this.fraction);
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TranslatingText)) {
                return false;
            }
            // Float.compare makes NaN equal to NaN and keeps 0.0f apart from -0.0f, which matches
            // Float.hashCode.
            return Float.compare(this.fraction, ((TranslatingText) obj).fraction) == 0;
        }

        @Override
        public final String toString() {
            return "TranslatingText(fraction=" + this.fraction + ")";
        }
    }

    public static final class TranslatingImages extends DocumentTranslationProgress {
        /**
         * Neither count is validated, so current may exceed total or be negative.
         */
        public final int current;
        public final int total;

        public TranslatingImages(int current, int total) {
            this.current = current;
            this.total = total;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TranslatingImages)) {
                return false;
            }
            TranslatingImages other = (TranslatingImages) obj;
            if (this.current != other.current) {
                return false;
            }
            return this.total == other.total;
        }

        @Override
        public final int hashCode() {
            // current 2 and total 5 hash to 2*31+5 = 67, the same as a TranslatingRasterPages with
            // those numbers; equals still tells them apart by class.
            return (Integer.hashCode(this.current) * 31) + Integer.hashCode(this.total);
        }

        @Override
        public final String toString() {
            return "TranslatingImages(current=" + this.current + ", total=" + this.total + ")";
        }
    }

    public static final class TranslatingRasterPages extends DocumentTranslationProgress {
        public final int current;
        public final int total;

        public TranslatingRasterPages(int current, int total) {
            this.current = current;
            this.total = total;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof TranslatingRasterPages)) {
                return false;
            }
            TranslatingRasterPages other = (TranslatingRasterPages) obj;
            if (this.current != other.current) {
                return false;
            }
            return this.total == other.total;
        }

        @Override
        public final int hashCode() {
            return (Integer.hashCode(this.current) * 31) + Integer.hashCode(this.total);
        }

        @Override
        public final String toString() {
            return "TranslatingRasterPages(current=" + this.current + ", total=" + this.total + ")";
        }
    }

    public static final class Writing extends DocumentTranslationProgress {

        /**
         * Like Preparing, other Writing instances can be built, and equals treats them all as this
         * one.
         */
        public static final Writing INSTANCE = new Writing();

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Writing)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return 1159482512;
        }

        @Override
        public final String toString() {
            return "Writing";
        }
    }
}
