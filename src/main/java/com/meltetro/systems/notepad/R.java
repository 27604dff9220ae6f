package com.meltetro.systems.notepad;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int page_lines=0x7f050000;
    }
    public static final class drawable {
        public static final int add_new=0x7f020000;
        public static final int alpha=0x7f020001;
        public static final int border=0x7f020002;
        public static final int context=0x7f020003;
        public static final int cover=0x7f020004;
        public static final int cover_rep=0x7f020005;
        public static final int down=0x7f020006;
        public static final int email=0x7f020007;
        public static final int font=0x7f020008;
        public static final int grad=0x7f020009;
        public static final int header=0x7f02000a;
        public static final int ic_launcher=0x7f02000b;
        public static final int indent=0x7f02000c;
        public static final int left=0x7f02000d;
        public static final int move_cntrls=0x7f02000e;
        public static final int num_pick_down=0x7f02000f;
        public static final int num_pick_up=0x7f020010;
        public static final int open=0x7f020011;
        public static final int outdent=0x7f020012;
        public static final int page=0x7f020013;
        public static final int redo=0x7f020014;
        public static final int right=0x7f020015;
        public static final int rounded_page=0x7f020016;
        public static final int save=0x7f020017;
        public static final int save_as=0x7f020018;
        public static final int undo=0x7f020019;
        public static final int up=0x7f02001a;
    }
    public static final class id {
        public static final int conEmail=0x7f070010;
        public static final int conFont=0x7f070011;
        public static final int conSave=0x7f07000f;
        public static final int context=0x7f07000e;
        public static final int date=0x7f070008;
        public static final int down=0x7f070006;
        public static final int extraCntrls=0x7f070003;
        public static final int fontCancel=0x7f070017;
        public static final int fontList=0x7f070013;
        public static final int fontOkay=0x7f070018;
        public static final int fontSample=0x7f070012;
        public static final int fontSize=0x7f070015;
        public static final int fontSizeDown=0x7f070016;
        public static final int fontSizeUp=0x7f070014;
        public static final int footer=0x7f07001d;
        public static final int formatHelp=0x7f070002;
        public static final int header=0x7f070019;
        public static final int indent=0x7f07000c;
        public static final int left=0x7f070005;
        public static final int noteNew=0x7f07001a;
        public static final int noteRecent=0x7f07001c;
        public static final int open=0x7f07001b;
        public static final int outdent=0x7f07000a;
        public static final int page=0x7f070001;
        public static final int redo=0x7f07000d;
        public static final int right=0x7f070007;
        public static final int title=0x7f070000;
        public static final int toggleExtraCntrls=0x7f07000b;
        public static final int tv=0x7f07001e;
        public static final int undo=0x7f070009;
        public static final int up=0x7f070004;
    }
    public static final class layout {
        public static final int editor_layout=0x7f030000;
        public static final int font_chooser=0x7f030001;
        public static final int launch_layout=0x7f030002;
        public static final int list_textview=0x7f030003;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int email=0x7f040006;
        public static final int font=0x7f040007;
        public static final int new_note=0x7f040003;
        public static final int open_note=0x7f040004;
        public static final int outside=0x7f040001;
        public static final int pagePrompt=0x7f040009;
        public static final int save=0x7f040005;
        public static final int titlePrompt=0x7f040008;
        public static final int unknownPr=0x7f04000a;
        public static final int version=0x7f040002;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
        public static final int date=0x7f060002;
        public static final int optionItem=0x7f060005;
        public static final int page=0x7f060004;
        public static final int title=0x7f060003;
        public static final int vSpacer=0x7f060001;
    }
}
