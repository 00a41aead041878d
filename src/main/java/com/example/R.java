package com.example;

public final class R {
  private R() {
  }

  public static final class color {
    private color() {
    }

    public static int black = 2130837506;

    public static int purple_200 = 2130837511;

    public static int purple_500 = 2130837512;

    public static int purple_700 = 2130837513;

    public static int teal_200 = 2130837514;

    public static int teal_700 = 2130837515;

    public static int white = 2130837518;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int ic_launcher_background = 2130968583;

    public static int ic_launcher_foreground = 2130968584;

    public static int ic_medical_emblem = 2130968585;

    public static int ic_specialty_dental = 2130968586;

    public static int img_hero_medical = 2130968587;
  }

  public static final class font {
    private font() {
    }

    public static int cairo = 2131034112;

    public static int tajawal = 2131034113;
  }

  public static final class mipmap {
    private mipmap() {
    }

    public static int ic_launcher = 2131296256;

    public static int ic_launcher_round = 2131296257;
  }

  public static final class string {
    private string() {
    }

    public static int about_contact_body = 2131361792;

    public static int about_contact_title = 2131361793;

    public static int about_prayer = 2131361794;

    public static int about_whatsapp = 2131361795;

    public static int add_favorite = 2131361796;

    public static int app_name = 2131361798;

    public static int app_name_en = 2131361799;

    public static int app_footer = 2131361893;

    public static int call_now = 2131361807;

    public static int disclaimer_banner = 2131361812;

    public static int firestore_database_id = 2131361814;

    public static int home_subtitle = 2131361815;

    public static int nav_about = 2131361875;

    public static int nav_favorites = 2131361876;

    public static int nav_home = 2131361877;

    public static int nav_search = 2131361878;

    public static int nav_sections = 2131361879;

    public static int open_maps = 2131361882;

    public static int remove_favorite = 2131361885;

    public static int report_error = 2131361886;

    public static int search_placeholder = 2131361887;

    public static int share_details = 2131361889;

    public static int signature_author = 2131361890;

    public static int signature_prayer = 2131361891;

    public static int signature_title = 2131361892;
  }

  public static final class style {
    private style() {
    }

    public static int Theme_AlGharqMedical = 2131427338;
  }

  public static final class xml {
    private xml() {
    }

    public static int backup_rules = 2131558400;

    public static int data_extraction_rules = 2131558401;
  }
}
