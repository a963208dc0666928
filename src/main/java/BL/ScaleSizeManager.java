package BL;

import types.Size;

public class ScaleSizeManager {
    public static Size GetAspectRatio(float p_width, float p_height) {
        Size l_retSize;
        float l_GCD = 1;
        // Euclid's algorithm on floats; with a zero or negative side the divisor stays 1 and the
        // sizes are only truncated.
        if (p_width > 0 && p_height > 0) {
            l_GCD = GreatestCommonDivisor(p_width, p_height);
        }
        l_retSize = new Size((int) (p_width / l_GCD), (int) (p_height / l_GCD));
        return l_retSize;
    }

    private static float GreatestCommonDivisor(float Num1, float Num2) {
        float X = 0;
        float Y = 0;
        float Remainder = 0;
        // We need to set X to be the larger of the 2 numbers
        X = Math.max(Num1, Num2);
        Y = Math.min(Num1, Num2);
        // Compute Remainder
        Remainder = X % Y;
        // GCD is found when remainder is 0
        while (Remainder != 0) {
            // We simply set X equal to Y
            X = Y;
            // We set Y equal to the previous Remainder
            Y = Remainder;
            // Compute Remainder again as before
            Remainder = X % Y;
            // the process repeats itself until we get a 0 remainder
        }
        // When Remainder is 0, Y is our GCD
        return Y;
    }


    // calculate the new sizes needed to match the given size while keeping the aspect ratio
    // we use either the given width or the given height, whichever fits the other dimension
    public static Size GetScaledSizeByMaxWidth(Size p_imageSize, int p_width, int p_height) {
        Size l_aspect = GetAspectRatio(p_imageSize.width, p_imageSize.height);

        float l_aspectFloat = ((float) l_aspect.width / l_aspect.height);
        // The height of the box is converted into a width at the image ratio, e.g. a 4:3 image in
        // 800x480 gives a matching width of 640 and a matching height of 600, so 640x480 fits.
        int l_matchingWidth = (int) (p_height * l_aspectFloat);
        int l_matchingHeight = (int) (p_width / l_aspectFloat);

        Size l_returnedSize = new Size();
        // If that width is too wide, the full box width is kept with the matching height instead.
        if (l_matchingWidth > p_width) {
            System.out.println("matching width is bigger than given width " + String.valueOf(l_matchingWidth) + "," + String.valueOf(p_width));
            l_returnedSize.height = l_matchingHeight;
            l_returnedSize.width = p_width;
        } else {
            System.out.println("matching width is lower than given width" + String.valueOf(l_matchingWidth) + "," + String.valueOf(p_width));
            l_returnedSize.height = p_height;
            l_returnedSize.width = l_matchingWidth;
        }

        return l_returnedSize;
    }

    /**
     * The image ratio is scaled by powers of two. Images strictly smaller than the box on both
     * sides are returned as they are, as the same object.
     */
    public static Size GetScaledSize(Size p_imageSize, Size p_maxSize) {
        //We need to "fit" the image in the current size by scaling. 2 cases:
        //1) the max width is bigger than the aspect ratio width --> we now try to multiply dimention by 2
        //to see if it matches the max size

        //2) otherwise we divide the aspect ratio dimensions by 2 until they fit the max size
        Size l_aspectRatio = GetAspectRatio(p_imageSize.width, p_imageSize.height);
        Size l_thumbSize = new Size(l_aspectRatio.width, l_aspectRatio.height);


        if (p_imageSize.width < p_maxSize.width && p_imageSize.height < p_maxSize.height) {
            //nothing to scale - we have a small image
            return p_imageSize;
        } else if (p_maxSize.width

                > l_aspectRatio.width) {
            //try to get the proeprty for width and height like the image by multiply at 2.
            //if thirs start in the width forward
            int l_thumbMultiplier = 1; //no scaling if nothing matches
            if (l_aspectRatio.width > l_aspectRatio.height) {
                while (l_thumbSize.width * l_thumbMultiplier < p_maxSize.width
                        && l_thumbSize.height * l_thumbMultiplier < p_maxSize.height) {
                    l_thumbMultiplier *= 2;
                }

            } else {
                while (l_thumbSize.height * l_thumbMultiplier < p_maxSize.height
                        && l_thumbSize.width * l_thumbMultiplier < p_maxSize.width) {
                    l_thumbMultiplier *= 2;
                }

            }
            //we use older thumb multiplier
            if (l_thumbMultiplier > 1) {
                // The loop stops at the first multiple reaching the limit; halving it keeps the
                // last one below. E.g. ratio 16:9 and width 1000: the loop stops at 64 (1024), and
                // 32 gives 512x288.
                l_thumbMultiplier = l_thumbMultiplier / 2;
            }
            if (l_thumbMultiplier < 1) {
                l_thumbMultiplier = 1;
            }

            l_thumbSize.width *= l_thumbMultiplier;
            l_thumbSize.height *= l_thumbMultiplier;


        } else {
            //aspect ratio width was bigger
            int l_thumbMultiplier = 1; //no scaling if nothing matches
            if (l_aspectRatio.width > l_aspectRatio.height) {
                while ((l_thumbSize.width / l_thumbMultiplier) > p_maxSize.width
                        || (l_thumbSize.height / l_thumbMultiplier) > p_maxSize.height) {
                    l_thumbMultiplier *= 2;
                }
            } else {
                while ((l_thumbSize.height / l_thumbMultiplier) > p_maxSize.height
                        || (l_thumbSize.width / l_thumbMultiplier) > p_maxSize.width) {
                    l_thumbMultiplier *= 2;
                }
            }

            if (l_thumbMultiplier < 1) {
                l_thumbMultiplier = 1;
            }
            // Integer division truncates, e.g. ratio 1920:1080 in a 500-wide box divides by 4 to
            // give 480x270.
            l_thumbSize.width /= l_thumbMultiplier;
            l_thumbSize.height /= l_thumbMultiplier;
        }

        return l_thumbSize;
    }


    public static int CalculateTextSize(int p_screenWidth) {
        int l_textFontSize;
        // For example a 720-pixel-wide screen gives size 36.
        l_textFontSize = p_screenWidth / 20;

        return l_textFontSize;
    }
}
