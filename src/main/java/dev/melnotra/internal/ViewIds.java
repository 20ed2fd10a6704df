/*
 * Named integer ids for views: the first group covers the app's own widgets, and the second covers
 * standard app-bar, dialog and search widget names. The first group is written in decimal and the
 * second in hex, yet they share one span. For example, 2131230809 is 0x7f080059, which lies
 * between alertTitle (0x7f080049) and buttonPanel (0x7f0800a8). The fields are static but not
 * final, so every read sees the current value at run time, and any assignment changes it for all
 * readers.
 */
package dev.melnotra.internal;

public abstract class ViewIds {
    /**
     * The seven badge ids run one apart, from 2131230809 through 2131230815, in the same order as
     * their names sort.
     */
    public static int badgeInDevelopment = 2131230809;
    public static int badgeOnlineComingSoon = 2131230810;
    public static int badgeOnlineFriends = 2131230811;
    public static int badgeOnlineLobby = 2131230812;
    public static int badgeSandboxSolo = 2131230813;
    public static int badgeStoryAchievements = 2131230814;
    public static int badgeStoryProgress = 2131230815;
    /**
     * Button ids climb by one from btnCancel at 2131230832 to btnXProfile at 2131230887, 56 values
     * with no gap. A new id placed mid-run therefore has no free value between its neighbours.
     */
    public static int btnCancel = 2131230832;
    public static int btnCancelBattery = 2131230833;
    public static int btnCancelStorage = 2131230834;
    public static int btnCloseComingSoon = 2131230835;
    public static int btnCloseHeader = 2131230836;
    public static int btnCustomizeTouchHud = 2131230837;
    public static int btnDebugSwitches = 2131230838;
    public static int btnDeselect = 2131230839;
    public static int btnDialogCancel = 2131230840;
    public static int btnDialogSave = 2131230841;
    public static int btnDiscordInfo = 2131230842;
    public static int btnExportLog = 2131230843;
    public static int btnFps30 = 2131230844;
    public static int btnFps60 = 2131230845;
    public static int btnFreeSpace = 2131230846;
    public static int btnHeap3Gb = 2131230847;
    public static int btnHeap4Gb = 2131230848;
    public static int btnHeap6Gb = 2131230849;
    public static int btnHeap8Gb = 2131230850;
    public static int btnInstallTurnip = 2131230851;
    public static int btnJoinDiscordComingSoon = 2131230852;
    public static int btnModeInVehicle = 2131230853;
    public static int btnModeOnFoot = 2131230854;
    public static int btnPresetAuto = 2131230855;
    public static int btnPresetBalanced = 2131230856;
    public static int btnPresetClaw = 2131230857;
    public static int btnPresetDefault = 2131230858;
    public static int btnPresetHigh = 2131230859;
    public static int btnPresetSaver = 2131230860;
    public static int btnPresetSouthpaw = 2131230861;
    public static int btnPresetTablet = 2131230862;
    public static int btnPresetUltra = 2131230863;
    public static int btnProceedBattery = 2131230864;
    public static int btnQuit = 2131230865;
    public static int btnResetAll = 2131230866;
    public static int btnResetDefaults = 2131230867;
    public static int btnResetDriver = 2131230868;
    public static int btnResetSelected = 2131230869;
    public static int btnResumeStory = 2131230870;
    public static int btnRetryStorage = 2131230871;
    public static int btnSaveApply = 2131230872;
    public static int btnSelectDriver = 2131230873;
    public static int btnSettingPresetClaw = 2131230874;
    public static int btnSettingPresetDefault = 2131230875;
    public static int btnSettingPresetSouthpaw = 2131230876;
    public static int btnSettingPresetTablet = 2131230877;
    public static int btnSettings = 2131230878;
    public static int btnTabAudio = 2131230879;
    public static int btnTabControls = 2131230880;
    public static int btnTabCredits = 2131230881;
    public static int btnTabGraphics = 2131230882;
    public static int btnTabStorage = 2131230883;
    public static int btnTestPing = 2131230884;
    public static int btnToggleMusic = 2131230885;
    public static int btnVerifyAssets = 2131230886;
    public static int btnXProfile = 2131230887;
    /**
     * Card ids start at 2131230892, which leaves 2131230888 to 2131230891 unnamed after
     * btnXProfile. The ten cards then run one apart up to 2131230901.
     */
    public static int cardInspector = 2131230892;
    public static int cardOnlineFriends = 2131230893;
    public static int cardOnlineHero = 2131230894;
    public static int cardOnlineLobby = 2131230895;
    public static int cardOnlineMode = 2131230896;
    public static int cardSandboxMode = 2131230897;
    public static int cardStoryAchievements = 2131230898;
    public static int cardStoryBottomSlot = 2131230899;
    public static int cardStoryHero = 2131230900;
    public static int cardStoryMode = 2131230901;
    /**
     * cbWifiOnly (2131230903) and swWifiOnly (2131231302) are separate fields holding different
     * ids.
     */
    public static int cbWifiOnly = 2131230903;
    /**
     * editorTouchControls and etMirrorUrl are eight apart, at 2131230975 and 2131230983, and no
     * field here names the values between them.
     */
    public static int editorTouchControls = 2131230975;
    public static int etMirrorUrl = 2131230983;
    /**
     * gameWebView and geckoView hold neighbouring but distinct values, 2131231004 and 2131231005.
     */
    public static int gameWebView = 2131231004;
    public static int geckoView = 2131231005;
    /**
     * The nine image ids run one apart, from 2131231028 through 2131231036.
     */
    public static int imgCarouselPrimary = 2131231028;
    public static int imgCarouselSecondary = 2131231029;
    public static int imgDialogOnlineLogo = 2131231030;
    public static int imgGtaLogo = 2131231031;
    public static int imgGtaOnlineLogo = 2131231032;
    public static int imgGtaSandboxLogo = 2131231033;
    public static int imgOnlineCarouselPrimary = 2131231034;
    public static int imgOnlineCarouselSecondary = 2131231035;
    public static int imgSandboxArtwork = 2131231036;
    /**
     * The five iv ids run from 2131231045 to 2131231049, separate from the img run above.
     */
    public static int ivAlgeriaFlag = 2131231045;
    public static int ivDevAvatar = 2131231046;
    public static int ivDiscordLogo = 2131231047;
    public static int ivMainSpinner = 2131231048;
    public static int ivTesterAvatar = 2131231049;
    /**
     * The fifteen layout ids run one apart in name order, from 2131231054 through 2131231068.
     */
    public static int layoutActionButtons = 2131231054;
    public static int layoutBody = 2131231055;
    public static int layoutBottomBar = 2131231056;
    public static int layoutCenterStage = 2131231057;
    public static int layoutDefaultPrompt = 2131231058;
    public static int layoutHeader = 2131231059;
    public static int layoutIntroOverlay = 2131231060;
    public static int layoutLeftRail = 2131231061;
    public static int layoutMainMenu = 2131231062;
    public static int layoutRightPane = 2131231063;
    public static int layoutSelectedButton = 2131231064;
    public static int layoutSnapdragonTurbo = 2131231065;
    public static int layoutTabs = 2131231066;
    public static int layoutTelemetry = 2131231067;
    public static int layoutTopDownload = 2131231068;
    /**
     * loadingOverlay at 2131231078 is followed by 99 unnamed values before panelAudio at
     * 2131231178.
     */
    public static int loadingOverlay = 2131231078;
    /**
     * The five panel ids, 2131231178 to 2131231182, pair by name with the five btnTab ids and the
     * five tvTab ids. The three sets are separate runs, so each panel, button and label has its
     * own value.
     */
    public static int panelAudio = 2131231178;
    public static int panelControls = 2131231179;
    public static int panelCredits = 2131231180;
    public static int panelGraphics = 2131231181;
    public static int panelStorage = 2131231182;
    public static int progressDownloadTotal = 2131231197;
    public static int progressStorageUsage = 2131231198;
    public static int progressVideoMemory = 2131231199;
    /**
     * ringStoryProgress, rootHudCustomizer and rootLayout take the consecutive values 2131231211
     * to 2131231213.
     */
    public static int ringStoryProgress = 2131231211;
    public static int rootHudCustomizer = 2131231212;
    public static int rootLayout = 2131231213;
    public static int selectionOverlayView = 2131231238;
    /**
     * The seven slider ids run from 2131231250 through 2131231256. Their matching tv…Value labels
     * are separate values; for example, sliderSensitivity is 2131231256 while tvSensitivityValue
     * is 2131231371.
     */
    public static int sliderButtonOpacity = 2131231250;
    public static int sliderButtonScale = 2131231251;
    public static int sliderGlobalButtonScale = 2131231252;
    public static int sliderHudOpacity = 2131231253;
    public static int sliderMenuVolume = 2131231254;
    public static int sliderRenderScale = 2131231255;
    public static int sliderSensitivity = 2131231256;
    /**
     * The switch ids run one apart in name order, from swBcFallback at 2131231285 to swWifiOnly at
     * 2131231302, eighteen values in all.
     */
    public static int swBcFallback = 2131231285;
    public static int swCompatMode = 2131231286;
    public static int swDrs = 2131231287;
    public static int swFrameGen = 2131231288;
    public static int swGameAudio = 2131231289;
    public static int swHapticFeedback = 2131231290;
    public static int swInvertY = 2131231291;
    public static int swLowLatency = 2131231292;
    public static int swMenuMusic = 2131231293;
    public static int swNativeController = 2131231294;
    public static int swPhoneGraphics = 2131231295;
    public static int swPhoneLod = 2131231296;
    /**
     * swShowFps and swShowFpsGraphics are two distinct ids, 2131231297 and 2131231298.
     */
    public static int swShowFps = 2131231297;
    public static int swShowFpsGraphics = 2131231298;
    public static int swSnapdragonTurbo = 2131231299;
    public static int swThermalGuard = 2131231300;
    public static int swTilerMode = 2131231301;
    public static int swWifiOnly = 2131231302;
    /**
     * The tab ids sit just after the switches, at 2131231304 to 2131231306, leaving 2131231303
     * unnamed.
     */
    public static int tabOnline = 2131231304;
    public static int tabSandbox = 2131231305;
    public static int tabStory = 2131231306;
    public static int textureIntro = 2131231336;
    /**
     * The tv ids run one apart from 2131231356 to 2131231380, and the txt ids continue directly
     * from 2131231381 to 2131231399. Together they form one unbroken sequence of 44 values.
     */
    public static int tvActiveDriver = 2131231356;
    public static int tvActiveHudPreset = 2131231357;
    public static int tvCreditsBuildInfo = 2131231358;
    public static int tvDevName = 2131231359;
    public static int tvDiscordTag = 2131231360;
    public static int tvEngineStatus = 2131231361;
    public static int tvGamepadStatus = 2131231362;
    public static int tvGlobalScaleValue = 2131231363;
    public static int tvMaskedUrl = 2131231364;
    public static int tvMenuVolumeValue = 2131231365;
    public static int tvOpacityValue = 2131231366;
    public static int tvPingStatus = 2131231367;
    public static int tvPresetDesc = 2131231368;
    public static int tvScaleValue = 2131231369;
    public static int tvSelectedButtonName = 2131231370;
    public static int tvSensitivityValue = 2131231371;
    public static int tvStorageBreakdown = 2131231372;
    public static int tvStorageInfo = 2131231373;
    public static int tvTabAudio = 2131231374;
    public static int tvTabControls = 2131231375;
    public static int tvTabCredits = 2131231376;
    public static int tvTabGraphics = 2131231377;
    public static int tvTabStorage = 2131231378;
    public static int tvTesterName = 2131231379;
    public static int tvVideoMemory = 2131231380;
    public static int txtBatteryPrompt = 2131231381;
    public static int txtBatteryTitle = 2131231382;
    public static int txtComingSoonDesc = 2131231383;
    public static int txtComingSoonTitle = 2131231384;
    public static int txtDownloadPercent = 2131231385;
    public static int txtOnlineDescription = 2131231386;
    public static int txtOnlineFriendsSub = 2131231387;
    public static int txtOnlineLobbySub = 2131231388;
    public static int txtOnlineTitle = 2131231389;
    public static int txtSandboxDescription = 2131231390;
    public static int txtSandboxTitle = 2131231391;
    public static int txtStatusPrompt = 2131231392;
    public static int txtStorageAvailable = 2131231393;
    public static int txtStorageRequired = 2131231394;
    public static int txtStorageShortage = 2131231395;
    public static int txtStoryAchievementsSub = 2131231396;
    public static int txtStoryDescription = 2131231397;
    public static int txtStoryProgressSub = 2131231398;
    /**
     * txtStoryTitle, at 2131231399, is the highest decimal id. In hex it is 0x7f0802a7, one below
     * unchecked at 0x7f0802a8.
     */
    public static int txtStoryTitle = 2131231399;
    /**
     * The hex group starts at 0x7f080033, below the lowest decimal id (2131230809, or 0x7f080059),
     * and its values rise in the same order as its names sort by character code.
     */
    public static int action_bar = 0x7f080033;
    public static int action_bar_activity_content = 0x7f080034;
    public static int action_bar_container = 0x7f080035;
    public static int action_bar_root = 0x7f080036;
    public static int action_bar_spinner = 0x7f080037;
    public static int action_bar_subtitle = 0x7f080038;
    public static int action_bar_title = 0x7f080039;
    public static int action_context_bar = 0x7f08003b;
    public static int action_menu_divider = 0x7f08003e;
    public static int action_menu_presenter = 0x7f08003f;
    public static int action_mode_bar = 0x7f080040;
    public static int action_mode_bar_stub = 0x7f080041;
    public static int action_mode_close_button = 0x7f080042;
    public static int activity_chooser_view_content = 0x7f080045;
    public static int add = 0x7f080046;
    public static int alertTitle = 0x7f080049;
    public static int buttonPanel = 0x7f0800a8;
    public static int checkbox = 0x7f0800c0;
    public static int checked = 0x7f0800c1;
    public static int content = 0x7f0800ce;
    public static int contentPanel = 0x7f0800cf;
    public static int custom = 0x7f0800d7;
    public static int customPanel = 0x7f0800d8;
    public static int decor_content_parent = 0x7f0800de;
    public static int default_activity_button = 0x7f0800df;
    public static int edit_query = 0x7f0800fd;
    public static int expand_activities_button = 0x7f080109;
    public static int expanded_menu = 0x7f08010a;
    public static int group_divider = 0x7f080123;
    public static int home = 0x7f080129;
    public static int icon = 0x7f08012d;
    public static int image = 0x7f080133;
    /**
     * listMode sorts before list_item because 'M' precedes '_' in character order, which matches
     * their values 0x7f080164 and 0x7f080165.
     */
    public static int listMode = 0x7f080164;
    public static int list_item = 0x7f080165;
    public static int message = 0x7f080181;
    public static int multiply = 0x7f0801a2;
    public static int none = 0x7f0801af;
    public static int normal = 0x7f0801b0;
    public static int off = 0x7f0801b5;
    public static int on = 0x7f0801b6;
    public static int parentPanel = 0x7f0801d1;
    public static int progress_circular = 0x7f0801e0;
    public static int progress_horizontal = 0x7f0801e1;
    public static int radio = 0x7f0801e2;
    public static int screen = 0x7f0801f4;
    public static int scrollIndicatorDown = 0x7f0801f6;
    public static int scrollIndicatorUp = 0x7f0801f7;
    public static int scrollView = 0x7f0801f8;
    public static int search_badge = 0x7f0801fa;
    public static int search_bar = 0x7f0801fb;
    public static int search_button = 0x7f0801fc;
    public static int search_close_btn = 0x7f0801fd;
    public static int search_edit_frame = 0x7f0801fe;
    public static int search_go_btn = 0x7f0801ff;
    public static int search_mag_icon = 0x7f080200;
    public static int search_plate = 0x7f080201;
    public static int search_src_text = 0x7f080202;
    public static int search_voice_btn = 0x7f080203;
    public static int select_dialog_listview = 0x7f080204;
    public static int shortcut = 0x7f08020a;
    public static int spacer = 0x7f08021e;
    public static int split_action_bar = 0x7f080221;
    public static int src_atop = 0x7f080226;
    public static int src_in = 0x7f080227;
    public static int src_over = 0x7f080228;
    public static int submenuarrow = 0x7f080232;
    public static int submit_area = 0x7f080233;
    public static int tabMode = 0x7f080247;
    public static int textSpacerNoButtons = 0x7f08025b;
    public static int textSpacerNoTitle = 0x7f08025c;
    /**
     * title, titleDividerNoCustom and title_template are three distinct ids, 0x7f08026a to
     * 0x7f08026c, not one id under three names.
     */
    public static int title = 0x7f08026a;
    public static int titleDividerNoCustom = 0x7f08026b;
    public static int title_template = 0x7f08026c;
    public static int topPanel = 0x7f08026f;
    public static int unchecked = 0x7f0802a8;
    public static int uniform = 0x7f0802a9;
    public static int up = 0x7f0802ab;
    /**
     * wrap_content, at 0x7f0802bc, is the largest value in the class. No two fields share a value,
     * because the decimal and hex groups interleave without colliding.
     */
    public static int wrap_content = 0x7f0802bc;
}
