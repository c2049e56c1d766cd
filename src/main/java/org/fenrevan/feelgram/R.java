package org.fenrevan.feelgram;

/** Application resource ID constants. */
public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int amber_bright = 0x7f05001b;

        public static int amber_dark = 0x7f05001c;

        public static int amber_dim = 0x7f05001d;

        public static int amber_glow = 0x7f05001e;

        public static int amber_primary = 0x7f05001f;

        public static int bg_black = 0x7f050026;

        public static int bg_card = 0x7f050027;

        public static int bg_card2 = 0x7f050028;

        public static int bg_surface = 0x7f050029;

        public static int btn_border = 0x7f050030;

        public static int btn_selected = 0x7f050031;

        public static int btn_unselected = 0x7f050032;

        public static int chart_concern = 0x7f05003b;

        public static int chart_formed = 0x7f05003c;

        public static int chart_quality_act = 0x7f05003d;

        public static int chart_quality_food = 0x7f05003e;

        public static int chart_series_1 = 0x7f05003f;

        public static int chart_series_2 = 0x7f050040;

        public static int chart_series_3 = 0x7f050041;

        public static int chart_series_4 = 0x7f050042;

        public static int chart_series_5 = 0x7f050043;

        public static int chart_soft = 0x7f050044;

        public static int chart_stool_consist = 0x7f050045;

        public static int chart_stool_freq = 0x7f050046;

        public static int divider = 0x7f050071;

        public static int negative_red = 0x7f050303;

        public static int neutral_amber = 0x7f050304;

        public static int positive_green = 0x7f050307;

        public static int score_1 = 0x7f050312;

        public static int score_2 = 0x7f050313;

        public static int score_3 = 0x7f050314;

        public static int score_4 = 0x7f050315;

        public static int score_5 = 0x7f050316;

        public static int text_hint = 0x7f050321;

        public static int text_on_amber = 0x7f050322;

        public static int text_primary = 0x7f050323;

        public static int text_secondary = 0x7f050324;

        public static int tron_line = 0x7f050327;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_launcher_background = 0x7f070090;

        public static int ic_launcher_foreground = 0x7f070091;
    }

    public static final class id {
        private id() {}

        public static int barChart = 0x7f080057;

        public static int barChart2 = 0x7f080058;

        public static int btnAddSupplement = 0x7f080064;

        public static int btnCancelEdit = 0x7f080065;

        public static int btnCharts = 0x7f080066;

        public static int btnDeleteSuppl = 0x7f080067;

        public static int btnEdit = 0x7f080068;

        public static int btnEditSuppl = 0x7f080069;

        public static int btnExportCsv = 0x7f08006a;

        public static int btnExportData = 0x7f08006b;

        public static int btnHistory = 0x7f08006c;

        public static int btnImportData = 0x7f08006d;

        public static int btnLogActivity = 0x7f08006e;

        public static int btnLogFeeling = 0x7f08006f;

        public static int btnLogFood = 0x7f080070;

        public static int btnLogVitals = 0x7f080071;

        public static int btnPrint = 0x7f080072;

        public static int btnPrintReport = 0x7f080073;

        public static int btnSave = 0x7f080074;

        public static int btnSupplements = 0x7f080075;

        public static int cardLastEntry = 0x7f08007a;

        public static int chip2DaysAgo = 0x7f080086;

        public static int chip30d = 0x7f080087;

        public static int chip3DaysAgo = 0x7f080088;

        public static int chip3Month = 0x7f080089;

        public static int chip7d = 0x7f08008a;

        public static int chip90d = 0x7f08008b;

        public static int chipActivity = 0x7f08008c;

        public static int chipAfternoon = 0x7f08008d;

        public static int chipAll = 0x7f08008e;

        public static int chipBeverage = 0x7f08008f;

        public static int chipBitter = 0x7f080090;

        public static int chipBland = 0x7f080091;

        public static int chipButter = 0x7f080092;

        public static int chipCarbs = 0x7f080093;

        public static int chipChores = 0x7f080094;

        public static int chipCustom = 0x7f080095;

        public static int chipCycling = 0x7f080096;

        public static int chipDairy = 0x7f080097;

        public static int chipEvening = 0x7f080098;

        public static int chipFastFood = 0x7f080099;

        public static int chipFatty = 0x7f08009a;

        public static int chipFeeling = 0x7f08009b;

        public static int chipFood = 0x7f08009c;

        public static int chipFruit = 0x7f08009d;

        public static int chipGroupActivity = 0x7f08009e;

        public static int chipGroupCooking = 0x7f08009f;

        public static int chipGroupDay = 0x7f0800a0;

        public static int chipGroupDurationUnit = 0x7f0800a1;

        public static int chipGroupFilter = 0x7f0800a2;

        public static int chipGroupFoodType = 0x7f0800a3;

        public static int chipGroupIntensity = 0x7f0800a4;

        public static int chipGroupLink = 0x7f0800a5;

        public static int chipGroupMentalType = 0x7f0800a6;

        public static int chipGroupPeriod = 0x7f0800a7;

        public static int chipGroupProcessing = 0x7f0800a8;

        public static int chipGroupStoolType = 0x7f0800a9;

        public static int chipGroupTaste = 0x7f0800aa;

        public static int chipGroupTimeOfDay = 0x7f0800ab;

        public static int chipGroupTiming = 0x7f0800ac;

        public static int chipGroupType = 0x7f0800ad;

        public static int chipGroupUnits = 0x7f0800ae;

        public static int chipImperial = 0x7f0800af;

        public static int chipIntense = 0x7f0800b0;

        public static int chipLight = 0x7f0800b1;

        public static int chipLinkActivity = 0x7f0800b2;

        public static int chipLinkFood = 0x7f0800b3;

        public static int chipLinkNone = 0x7f0800b4;

        public static int chipMeatFat = 0x7f0800b5;

        public static int chipMental = 0x7f0800b6;

        public static int chipMentalHobby = 0x7f0800b7;

        public static int chipMentalPlay = 0x7f0800b8;

        public static int chipMentalWork = 0x7f0800b9;

        public static int chipMetric = 0x7f0800ba;

        public static int chipModerate = 0x7f0800bb;

        public static int chipMonth = 0x7f0800bc;

        public static int chipMorning = 0x7f0800bd;

        public static int chipNight = 0x7f0800be;

        public static int chipNoon = 0x7f0800bf;

        public static int chipNow = 0x7f0800c0;

        public static int chipNuts = 0x7f0800c1;

        public static int chipProcessed = 0x7f0800c2;

        public static int chipProtein = 0x7f0800c3;

        public static int chipRaw = 0x7f0800c4;

        public static int chipRest = 0x7f0800c5;

        public static int chipRunning = 0x7f0800c6;

        public static int chipSalty = 0x7f0800c7;

        public static int chipSavory = 0x7f0800c8;

        public static int chipSeedOil = 0x7f0800c9;

        public static int chipSnack = 0x7f0800ca;

        public static int chipSour = 0x7f0800cb;

        public static int chipSpicy = 0x7f0800cc;

        public static int chipSports = 0x7f0800cd;

        public static int chipStairs = 0x7f0800ce;

        public static int chipSteam = 0x7f0800cf;

        public static int chipStool = 0x7f0800d0;

        public static int chipStoolFormed = 0x7f0800d1;

        public static int chipStoolHard = 0x7f0800d2;

        public static int chipStoolLiquid = 0x7f0800d3;

        public static int chipStoolLoose = 0x7f0800d4;

        public static int chipStoolSoft = 0x7f0800d5;

        public static int chipStrength = 0x7f0800d6;

        public static int chipStretching = 0x7f0800d7;

        public static int chipSweet = 0x7f0800d8;

        public static int chipSwimming = 0x7f0800d9;

        public static int chipTagArtificialDyes = 0x7f0800da;

        public static int chipTagFermented = 0x7f0800db;

        public static int chipTagGMO = 0x7f0800dc;

        public static int chipTagHFCS = 0x7f0800dd;

        public static int chipTagHeated = 0x7f0800de;

        public static int chipTagHeirloom = 0x7f0800df;

        public static int chipTagHighlyProcessed = 0x7f0800e0;

        public static int chipTagMSG = 0x7f0800e1;

        public static int chipTagNitrates = 0x7f0800e2;

        public static int chipTagOrganic = 0x7f0800e3;

        public static int chipTagPasteurized = 0x7f0800e4;

        public static int chipTagPreservatives = 0x7f0800e5;

        public static int chipTagProcessed = 0x7f0800e6;

        public static int chipTagRaw = 0x7f0800e7;

        public static int chipTimeNow = 0x7f0800e8;

        public static int chipTimingAsNeeded = 0x7f0800e9;

        public static int chipTimingBedtime = 0x7f0800ea;

        public static int chipTimingEvening = 0x7f0800eb;

        public static int chipTimingMorning = 0x7f0800ec;

        public static int chipTimingNoon = 0x7f0800ed;

        public static int chipTimingWithMeals = 0x7f0800ee;

        public static int chipTypeMedication = 0x7f0800ef;

        public static int chipTypeSupplement = 0x7f0800f0;

        public static int chipUmami = 0x7f0800f1;

        public static int chipUnitHrs = 0x7f0800f2;

        public static int chipUnitMin = 0x7f0800f3;

        public static int chipVegetable = 0x7f0800f4;

        public static int chipVeggieFat = 0x7f0800f5;

        public static int chipVitals = 0x7f0800f6;

        public static int chipWalking = 0x7f0800f7;

        public static int chipWeek = 0x7f0800f8;

        public static int chipYear = 0x7f0800f9;

        public static int chipYesterday = 0x7f0800fa;

        public static int chipYoga = 0x7f0800fb;

        public static int etCalories = 0x7f08013e;

        public static int etDiastolic = 0x7f08013f;

        public static int etDuration = 0x7f080140;

        public static int etHeartRate = 0x7f080141;

        public static int etNotes = 0x7f080142;

        public static int etPatientName = 0x7f080143;

        public static int etSleep = 0x7f080144;

        public static int etSpo2 = 0x7f080145;

        public static int etStoolOccurrence = 0x7f080146;

        public static int etSupplDosage = 0x7f080147;

        public static int etSupplName = 0x7f080148;

        public static int etSupplNotes = 0x7f080149;

        public static int etSystolic = 0x7f08014a;

        public static int etTemperature = 0x7f08014b;

        public static int etWeight = 0x7f08014c;

        public static int hiddenWebView = 0x7f08016a;

        public static int layoutExercise = 0x7f080184;

        public static int layoutMentalType = 0x7f080185;

        public static int layoutScores = 0x7f080186;

        public static int layoutStool = 0x7f080187;

        public static int lineChart = 0x7f08018d;

        public static int recyclerHistory = 0x7f080208;

        public static int rvSupplements = 0x7f080211;

        public static int score1 = 0x7f080216;

        public static int score2 = 0x7f080217;

        public static int score3 = 0x7f080218;

        public static int score4 = 0x7f080219;

        public static int score5 = 0x7f08021a;

        public static int seekClarity = 0x7f08022b;

        public static int seekDigestive = 0x7f08022c;

        public static int seekEnergy = 0x7f08022d;

        public static int switchChartActivityFeel = 0x7f080257;

        public static int switchChartCookMethod = 0x7f080258;

        public static int switchChartDailyCount = 0x7f080259;

        public static int switchChartFoodFeel = 0x7f08025a;

        public static int switchChartOverview = 0x7f08025b;

        public static int switchChartStool = 0x7f08025c;

        public static int switchChartVitals = 0x7f08025d;

        public static int switchIncludeActivity = 0x7f08025e;

        public static int switchIncludeDailyLog = 0x7f08025f;

        public static int switchIncludeSupplements = 0x7f080260;

        public static int tabLayout = 0x7f080261;

        public static int tilTemperature = 0x7f080280;

        public static int tilWeight = 0x7f080281;

        public static int tvActivityCount = 0x7f080292;

        public static int tvAppName = 0x7f080293;

        public static int tvAvgFeeling = 0x7f080294;

        public static int tvChart1Label = 0x7f080295;

        public static int tvChart2Label = 0x7f080296;

        public static int tvChartInfo = 0x7f080297;

        public static int tvClarityVal = 0x7f080298;

        public static int tvCredit = 0x7f080299;

        public static int tvDigestiveVal = 0x7f08029a;

        public static int tvEnergyVal = 0x7f08029b;

        public static int tvEntrySubtitle = 0x7f08029c;

        public static int tvEntryTime = 0x7f08029d;

        public static int tvEntryTitle = 0x7f08029e;

        public static int tvFoodCount = 0x7f08029f;

        public static int tvFormLabel = 0x7f0802a0;

        public static int tvLastEntry = 0x7f0802a1;

        public static int tvScore = 0x7f0802a2;

        public static int tvScreenTitle = 0x7f0802a3;

        public static int tvStatus = 0x7f0802a4;

        public static int tvSupplDetail = 0x7f0802a5;

        public static int tvSupplName = 0x7f0802a6;

        public static int tvSupplType = 0x7f0802a7;

        public static int tvTempLabel = 0x7f0802a8;

        public static int tvTypeIcon = 0x7f0802a9;

        public static int tvWeightLabel = 0x7f0802aa;

        public static int tvWhenLabel = 0x7f0802ab;

        public static int viewPager = 0x7f0802b2;

        public static int viewTypeBar = 0x7f0802b3;
    }

    public static final class layout {
        private layout() {}

        public static int activity_charts = 0x7f0b001c;

        public static int activity_history = 0x7f0b001d;

        public static int activity_log_activity = 0x7f0b001e;

        public static int activity_log_feeling = 0x7f0b001f;

        public static int activity_log_food = 0x7f0b0020;

        public static int activity_log_vitals = 0x7f0b0021;

        public static int activity_main = 0x7f0b0022;

        public static int activity_manage_supplements = 0x7f0b0023;

        public static int activity_print_report = 0x7f0b0024;

        public static int fragment_chart = 0x7f0b0035;

        public static int item_history = 0x7f0b0038;

        public static int item_supplement = 0x7f0b0039;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 0x7f0d0000;

        public static int ic_launcher_round = 0x7f0d0001;
    }

    public static final class string {
        private string() {}

        public static int act_chores = 0x7f0f001b;

        public static int act_cycling = 0x7f0f001c;

        public static int act_rest = 0x7f0f001d;

        public static int act_running = 0x7f0f001e;

        public static int act_sports = 0x7f0f001f;

        public static int act_strength = 0x7f0f0020;

        public static int act_stretching = 0x7f0f0021;

        public static int act_swimming = 0x7f0f0022;

        public static int act_walking = 0x7f0f0023;

        public static int act_yoga = 0x7f0f0024;

        public static int app_name = 0x7f0f0026;

        public static int cancel = 0x7f0f0035;

        public static int chart_activity = 0x7f0f0039;

        public static int chart_cooking = 0x7f0f003a;

        public static int chart_food = 0x7f0f003b;

        public static int chart_timeline = 0x7f0f003c;

        public static int chart_vitals = 0x7f0f003d;

        public static int cook_butter = 0x7f0f003f;

        public static int cook_meat_fat = 0x7f0f0040;

        public static int cook_raw = 0x7f0f0041;

        public static int cook_seed_oil = 0x7f0f0042;

        public static int cook_steam = 0x7f0f0043;

        public static int cook_veggie_fat = 0x7f0f0044;

        public static int credit = 0x7f0f0045;

        public static int csv_exported = 0x7f0f0046;

        public static int delete = 0x7f0f0047;

        public static int duration_hint = 0x7f0f0048;

        public static int export_csv = 0x7f0f004b;

        public static int food_beverage = 0x7f0f004f;

        public static int food_carbs = 0x7f0f0050;

        public static int food_dairy = 0x7f0f0051;

        public static int food_fast_food = 0x7f0f0052;

        public static int food_fruit = 0x7f0f0053;

        public static int food_nuts = 0x7f0f0054;

        public static int food_processed = 0x7f0f0055;

        public static int food_protein = 0x7f0f0056;

        public static int food_snack = 0x7f0f0057;

        public static int food_vegetable = 0x7f0f0058;

        public static int intensity_intense = 0x7f0f005b;

        public static int intensity_light = 0x7f0f005c;

        public static int intensity_moderate = 0x7f0f005d;

        public static int log_activity = 0x7f0f005f;

        public static int log_feeling = 0x7f0f0060;

        public static int log_food = 0x7f0f0061;

        public static int log_vitals = 0x7f0f0062;

        public static int mood_bad = 0x7f0f0089;

        public static int mood_good = 0x7f0f008a;

        public static int mood_great = 0x7f0f008b;

        public static int mood_low = 0x7f0f008c;

        public static int mood_neutral = 0x7f0f008d;

        public static int no_entries = 0x7f0f00cc;

        public static int notes_hint = 0x7f0f00cd;

        public static int period_30d = 0x7f0f00d3;

        public static int period_7d = 0x7f0f00d4;

        public static int period_90d = 0x7f0f00d5;

        public static int period_all = 0x7f0f00d6;

        public static int save = 0x7f0f00d7;

        public static int saved_ok = 0x7f0f00d8;

        public static int select_activity = 0x7f0f00dd;

        public static int select_cooking = 0x7f0f00de;

        public static int select_food_type = 0x7f0f00df;

        public static int select_intensity = 0x7f0f00e0;

        public static int select_mood = 0x7f0f00e1;

        public static int select_taste = 0x7f0f00e2;

        public static int taste_bitter = 0x7f0f00e6;

        public static int taste_bland = 0x7f0f00e7;

        public static int taste_fatty = 0x7f0f00e8;

        public static int taste_salty = 0x7f0f00e9;

        public static int taste_savory = 0x7f0f00ea;

        public static int taste_sour = 0x7f0f00eb;

        public static int taste_spicy = 0x7f0f00ec;

        public static int taste_sweet = 0x7f0f00ed;

        public static int taste_umami = 0x7f0f00ee;

        public static int view_charts = 0x7f0f00ef;

        public static int view_history = 0x7f0f00f0;

        public static int vitals_bp = 0x7f0f00f1;

        public static int vitals_diastolic = 0x7f0f00f2;

        public static int vitals_hr = 0x7f0f00f3;

        public static int vitals_sleep = 0x7f0f00f4;

        public static int vitals_spo2 = 0x7f0f00f5;

        public static int vitals_systolic = 0x7f0f00f6;

        public static int vitals_temp = 0x7f0f00f7;

        public static int vitals_weight = 0x7f0f00f8;
    }

    public static final class style {
        private style() {}

        public static int ScoreButton = 0x7f100155;

        public static int Theme_Feelgram = 0x7f100228;

        public static int TronButton = 0x7f1002e5;

        public static int TronButtonSelected = 0x7f1002e6;

        public static int TronCard = 0x7f1002e7;

        public static int TronChip = 0x7f1002e8;

        public static int TronEditText = 0x7f1002e9;

        public static int TronHeader = 0x7f1002ea;

        public static int TronLabel = 0x7f1002eb;

        public static int TronTitle = 0x7f1002ec;

        public static int TronValue = 0x7f1002ed;
    }
}
