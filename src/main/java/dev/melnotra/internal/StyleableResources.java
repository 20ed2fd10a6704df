/*
 * Pairs each int array with index fields. Each suffixed field is the position of its entry in the
 * array of the same prefix. For example, SignInButton_scopeUris is 2, the third entry of
 * SignInButton.
 */
package dev.melnotra.internal;

public abstract class StyleableResources {

  public static int LoadingImageView_circleCrop = 0x00000000;
  public static int LoadingImageView_imageAspectRatio = 0x00000001;
  public static int LoadingImageView_imageAspectRatioAdjust = 0x00000002;

  public static int[] LoadingImageView = {
    2130903251, 2130903603, 2130903604
  };

  public static int SignInButton_buttonSize = 0x00000000;
  public static int SignInButton_colorScheme = 0x00000001;
  public static int SignInButton_scopeUris = 0x00000002;

  public static int[] SignInButton = {
    2130903190, 2130903325, 2130903977
  };
}
