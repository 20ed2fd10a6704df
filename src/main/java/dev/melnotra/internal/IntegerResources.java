/*
 * Two static int resource IDs; non-final, so they are read at run time.
 */
package dev.melnotra.internal;

public abstract class IntegerResources {

  public static int abc_action_bar_embed_tabs = 0x7f040000;
  public static int abc_config_actionMenuItemAllCaps = 0x7f040001;
}
