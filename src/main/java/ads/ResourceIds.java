/*
 * Holds five public int constants under fixed names; the class has no methods and no behaviour
 * beyond these values.
 */
package ads;

public final class ResourceIds {

    public static final int abc_action_bar_embed_tabs = 2130968576;
    public static final int abc_allow_stacked_button_bar = 2130968577;
    public static final int abc_config_actionMenuItemAllCaps = 2130968578;
    public static final int is_right_to_left = 2130968579;
    public static final int mtrl_btn_textappearance_all_caps = 2130968580;
}
