package com.fenvetec.android.game;

/**
 * Identity class for associating symbolic constants with application resources.
 */
public final class R {
	public static final class anim {
		public static int cycle_7=0x7f040000;
		public static int movedown=0x7f040001;
		public static int moveup=0x7f040002;
		public static int rotate=0x7f040003;
		public static int shake=0x7f040004;
		public static int stretch=0x7f040005;
	}
	public static final class array {
		public static int alarmModes=0x7f0b0001;
		public static int alertModes=0x7f0b0004;
		public static int customMiniGameCounts=0x7f0b0006;
		public static int gameSpeeds=0x7f0b0000;
		public static int playModes=0x7f0b0005;
		public static int snoozeModes=0x7f0b0003;
		public static int targetScores=0x7f0b0007;
		public static int vibrationModes=0x7f0b0002;
	}
	public static final class attr {
		/**
		 *  See {@link com.inneractive.api.ads.InneractiveAd}. 
		 */
		public static int adAlignment=0x7f010002;
		/**
		 *  See {@link com.inneractive.api.ads.InneractiveAd}. 
		 */
		public static int adType=0x7f010001;
		/**
		 *  See {@link com.inneractive.api.ads.InneractiveAd}. 
		 */
		public static int age=0x7f010004;
		/**
		 *  See {@link com.inneractive.api.ads.InneractiveAd}. 
		 */
		public static int appID=0x7f010000;
		/**
		 *  See {@link com.inneractive.api.ads.InneractiveAd}. 
		 */
		public static int gender=0x7f010005;
		/**
		 *  See {@link com.inneractive.api.ads.InneractiveAd}. 
		 */
		public static int keywords=0x7f010006;
		/**
		 *  See {@link com.inneractive.api.ads.InneractiveAd}. 
		 */
		public static int optionalAdHeight=0x7f01000a;
		/**
		 *  See {@link com.inneractive.api.ads.InneractiveAd}. 
		 */
		public static int optionalAdWidth=0x7f010009;
		/**
		 *  See {@link com.inneractive.api.ads.InneractiveAd}. 
		 */
		public static int refreshInterval=0x7f010003;
		/**
		 *  See {@link com.inneractive.api.ads.InneractiveAd}. 
		 */
		public static int requiredAdHeight=0x7f010008;
		/**
		 *  See {@link com.inneractive.api.ads.InneractiveAd}. 
		 */
		public static int requiredAdWidth=0x7f010007;
	}
	public static final class bool {
		public static int ga_autoActivityTracking=0x7f090000;
		public static int ga_reportUncaughtExceptions=0x7f090001;
	}
	public static final class color {
		public static int black=0x7f060005;
		public static int brown=0x7f060014;
		public static int copyWrite=0x7f060007;
		public static int darkGray=0x7f060003;
		public static int daySkyBlue=0x7f06000c;
		public static int daySkyBlue2=0x7f06000e;
		public static int endHalo=0x7f060009;
		public static int fullVersionOnlyColor=0x7f060017;
		public static int gold=0x7f060000;
		public static int gray=0x7f060002;
		public static int horizonBottom=0x7f060010;
		public static int horizonTop=0x7f06000f;
		public static int instructionsTextColor=0x7f060013;
		public static int inventoryColor=0x7f060016;
		public static int inventoryHeaderColor=0x7f060015;
		public static int lightBlue=0x7f060001;
		public static int mainMenuDefaultTextColor=0x7f06000a;
		public static int navyBlue=0x7f060006;
		public static int nightSkyBlue=0x7f06000b;
		public static int nightSkyBlue2=0x7f06000d;
		public static int startHalo=0x7f060008;
		public static int statsTextColor=0x7f060012;
		public static int sun=0x7f060011;
		public static int white=0x7f060004;
	}
	public static final class dimen {
		public static int numberPadFontLarge=0x7f070001;
		public static int numberPadFontSmall=0x7f070000;
	}
	public static final class drawable {
		public static int adaskme=0x7f020000;
		public static int adbrainawake=0x7f020001;
		public static int adbrainmatter=0x7f020002;
		public static int admathattack=0x7f020003;
		public static int attackplane=0x7f020004;
		public static int backofcard=0x7f020005;
		public static int bike=0x7f020006;
		public static int bluesky_bk=0x7f020007;
		public static int bus=0x7f020008;
		public static int butterfly=0x7f020009;
		public static int car=0x7f02000a;
		public static int cat=0x7f02000b;
		public static int changebabyfree=0x7f02000c;
		public static int clock=0x7f02000d;
		public static int crab=0x7f02000e;
		public static int cust_button_default=0x7f02000f;
		public static int cust_button_disabled=0x7f020010;
		public static int cust_button_pressed=0x7f020011;
		public static int einstein=0x7f020012;
		public static int elephant=0x7f020013;
		public static int fantasyguru=0x7f020014;
		public static int firetruck=0x7f020015;
		public static int fish=0x7f020016;
		public static int flashcards=0x7f020017;
		public static int flower=0x7f020018;
		public static int full_ver_ad=0x7f020019;
		public static int geo_quiz_bk=0x7f02001a;
		public static int geoquiz=0x7f02001b;
		public static int goldstar_empty=0x7f02001c;
		public static int goldstar_filled=0x7f02001d;
		public static int halo=0x7f02001e;
		public static int icon=0x7f02001f;
		public static int icon_72=0x7f020020;
		public static int levels_bk=0x7f020021;
		public static int lighthouse=0x7f020022;
		public static int lion=0x7f020023;
		public static int lock=0x7f020024;
		public static int lock50x50=0x7f020025;
		public static int locko=0x7f020026;
		public static int m_ne_dark=0x7f020027;
		public static int m_ne_light=0x7f020028;
		public static int m_nw_dark=0x7f020029;
		public static int m_nw_light=0x7f02002a;
		public static int m_se_dark=0x7f02002b;
		public static int m_se_light=0x7f02002c;
		public static int m_sw_dark=0x7f02002d;
		public static int m_sw_light=0x7f02002e;
		public static int main_bk=0x7f02002f;
		public static int main_bk_image=0x7f020030;
		public static int math=0x7f020031;
		public static int math_bk=0x7f020032;
		public static int memory=0x7f020033;
		public static int memory_bk=0x7f020034;
		public static int mimic=0x7f020035;
		public static int moon=0x7f020036;
		public static int moped=0x7f020037;
		public static int mountains=0x7f020038;
		public static int plane=0x7f020039;
		public static int planet=0x7f02003a;
		public static int puppy=0x7f02003b;
		public static int rainbow=0x7f02003c;
		public static int rounded_button_default=0x7f02003d;
		public static int rounded_button_disabled=0x7f02003e;
		public static int rounded_button_pressed=0x7f02003f;
		public static int rushmore=0x7f020040;
		public static int sign=0x7f020041;
		public static int spotnsolve_ad1=0x7f020042;
		public static int star=0x7f020043;
		public static int statue=0x7f020044;
		public static int transparent_button_default=0x7f020045;
		public static int transparent_button_disabled=0x7f020046;
		public static int transparent_button_pressed=0x7f020047;
		public static int word_sc_bk=0x7f020048;
		public static int wordscramble=0x7f020049;
		public static int zebra=0x7f02004a;
	}
	public static final class id {
		public static int Banner=0x7f0a0000;
		public static int BOTTOM_CENTER=0x7f0a0008;
		public static int BOTTOM_LEFT=0x7f0a0007;
		public static int BOTTOM_RIGHT=0x7f0a0009;
		public static int CENTER=0x7f0a000b;
		public static int CENTER_LEFT=0x7f0a000a;
		public static int CENTER_RIGHT=0x7f0a000c;
		public static int Interstitial=0x7f0a0002;
		public static int Rectangle=0x7f0a0003;
		public static int TOP_CENTER=0x7f0a0005;
		public static int TOP_LEFT=0x7f0a0004;
		public static int TOP_RIGHT=0x7f0a0006;
		public static int Text=0x7f0a0001;
		public static int aboutButton=0x7f0a004b;
		public static int aboutCopyWrite=0x7f0a0011;
		public static int aboutEmail=0x7f0a000e;
		public static int aboutMainLayout=0x7f0a000d;
		public static int aboutMenuItem=0x7f0a0061;
		public static int aboutOtherProducts=0x7f0a0012;
		public static int adLayout1=0x7f0a0014;
		public static int adLayout2=0x7f0a002c;
		public static int adLayout3=0x7f0a002b;
		public static int addAmmoButton=0x7f0a0036;
		public static int addMSButton=0x7f0a003b;
		public static int addSSButton=0x7f0a0040;
		public static int adsOn=0x7f0a005c;
		public static int alarmModePicker=0x7f0a0017;
		public static int alarmTimePicker=0x7f0a0018;
		public static int alertModePicker=0x7f0a001f;
		public static int ammoCostText=0x7f0a0033;
		public static int ammoCountText=0x7f0a0034;
		public static int ammoNameText=0x7f0a0032;
		public static int backButton=0x7f0a0023;
		public static int bodyText=0x7f0a0028;
		public static int buttonArea=0x7f0a0053;
		public static int buyFullVersionButton=0x7f0a0029;
		public static int creditLabel=0x7f0a0045;
		public static int creditText=0x7f0a0031;
		public static int custButton=0x7f0a0050;
		public static int custLevelSettingsButton=0x7f0a001c;
		public static int custSettingsButton=0x7f0a0051;
		public static int exitButton=0x7f0a004c;
		public static int exitMenuItem=0x7f0a0063;
		public static int firstRun=0x7f0a005b;
		public static int gameSpeedSpinner=0x7f0a0057;
		public static int headerText=0x7f0a0016;
		public static int hintsButton=0x7f0a0030;
		public static int instructionsMenuItem=0x7f0a0064;
		public static int itemName=0x7f0a0042;
		public static int itemQuantity=0x7f0a0043;
		public static int levelArea=0x7f0a0047;
		public static int levelSelect=0x7f0a0044;
		public static int levelsButton=0x7f0a004d;
		public static int mainCopyWrite=0x7f0a0026;
		public static int mainLayout=0x7f0a0013;
		public static int moreButton=0x7f0a0055;
		public static int msCostText=0x7f0a0038;
		public static int msCountText=0x7f0a0039;
		public static int msNameText=0x7f0a0037;
		public static int nextButton=0x7f0a004e;
		public static int noCreditNeededMessage=0x7f0a0046;
		public static int okButton=0x7f0a0015;
		public static int otherProductsAdArea=0x7f0a0027;
		public static int packageName=0x7f0a000f;
		public static int passButton=0x7f0a0054;
		public static int pauseButton=0x7f0a0056;
		public static int pauseMenuItem=0x7f0a0062;
		public static int playButton=0x7f0a0048;
		public static int playModePicker=0x7f0a001a;
		public static int radio_female=0x7f0a0059;
		public static int radio_male=0x7f0a0058;
		public static int resetButton=0x7f0a005d;
		public static int resetLevelsButton=0x7f0a005e;
		public static int ringtoneSelectButton=0x7f0a001d;
		public static int rndButton=0x7f0a004f;
		public static int scrollView=0x7f0a0024;
		public static int setAlarmButton1=0x7f0a0049;
		public static int settingArea=0x7f0a0025;
		public static int settingsButton=0x7f0a004a;
		public static int settingsMenuItem=0x7f0a0060;
		public static int shopButton=0x7f0a0041;
		public static int snoozeModePicker=0x7f0a0019;
		public static int ssCostText=0x7f0a003d;
		public static int ssCountText=0x7f0a003e;
		public static int ssNameText=0x7f0a003c;
		public static int startButton=0x7f0a002f;
		public static int statsArea=0x7f0a002e;
		public static int statsHeader=0x7f0a002d;
		public static int subAmmoButton=0x7f0a0035;
		public static int subMSButton=0x7f0a003a;
		public static int subSSButton=0x7f0a003f;
		public static int supportMessage=0x7f0a002a;
		public static int surfaceArea=0x7f0a0052;
		public static int targetScoreSpinner=0x7f0a001b;
		public static int testPlayButton=0x7f0a0022;
		public static int testSoundButton=0x7f0a0021;
		public static int updateDate=0x7f0a0010;
		public static int vibModePicker=0x7f0a001e;
		public static int volumeButton=0x7f0a0020;
		public static int volumeMenuItem=0x7f0a005f;
		public static int yearBornSpinner=0x7f0a005a;
	}
	public static final class layout {
		public static int about=0x7f030000;
		public static int alarm_settings=0x7f030001;
		public static int cust_level=0x7f030002;
		public static int goodbye=0x7f030003;
		public static int hints=0x7f030004;
		public static int instructions=0x7f030005;
		public static int inventory=0x7f030006;
		public static int item_row=0x7f030007;
		public static int level_over=0x7f030008;
		public static int levels=0x7f030009;
		public static int main=0x7f03000a;
		public static int new_game=0x7f03000b;
		public static int pick_levelold=0x7f03000c;
		public static int play=0x7f03000d;
		public static int settings=0x7f03000e;
		public static int testbuttongrid=0x7f03000f;
	}
	public static final class menu {
		public static int main_menu=0x7f0c0000;
		public static int play_menu=0x7f0c0001;
	}
	public static final class raw {
		public static int alarm=0x7f050000;
		public static int bleep=0x7f050001;
		public static int click=0x7f050002;
		public static int cling1=0x7f050003;
		public static int cling5=0x7f050004;
		public static int flip=0x7f050005;
	}
	public static final class string {
		public static int NA=0x7f0800b4;
		public static int URLAskMe=0x7f080023;
		public static int URLBrainAWake=0x7f080020;
		public static int URLBrainAWakeFree=0x7f08001f;
		public static int URLBrainMatter=0x7f080021;
		public static int URLBrainMatterFree=0x7f080022;
		public static int URLChangeBaby=0x7f080029;
		public static int URLChangeBabyFree=0x7f08002a;
		public static int URLFantasyGuruFree=0x7f080028;
		public static int URLMathAttack=0x7f080026;
		public static int URLMathAttackFree=0x7f080027;
		public static int URLSpotNSolve=0x7f080024;
		public static int URLSpotNSolveFree=0x7f080025;
		public static int about=0x7f080000;
		public static int aboutText=0x7f080112;
		public static int add=0x7f0800f9;
		public static int alarm=0x7f080092;
		public static int alarmMode=0x7f08008d;
		public static int alarmSettings=0x7f0800a7;
		public static int alarmTime=0x7f08008f;
		public static int alertMode=0x7f08008e;
		public static int alertSettings=0x7f080093;
		public static int ammo=0x7f080010;
		public static int app_name=0x7f080088;
		public static int back=0x7f080102;
		public static int billingNotSupportedAtThisTime=0x7f0800ca;
		public static int bonus=0x7f0800e6;
		public static int bonuses=0x7f0800e7;
		public static int buildings_destroyed=0x7f080012;
		public static int buildings_remaining=0x7f080013;
		public static int buy=0x7f0800bb;
		public static int buyFullVersionLevels=0x7f08010a;
		public static int buySell=0x7f0800ba;
		public static int buySomeMore=0x7f080008;
		public static int cancel=0x7f0800dd;
		public static int cannotConnectToStore=0x7f0800c9;
		public static int clear=0x7f080006;
		public static int clickHereNowToStart=0x7f08010d;
		public static int complete=0x7f0800b2;
		public static int confirmExit=0x7f0800dc;
		public static int cont=0x7f080100;
		public static int copywrite=0x7f08001b;
		public static int correct=0x7f080014;
		public static int cost=0x7f0800b9;
		public static int count=0x7f0800b8;
		public static int creditWon=0x7f0800bc;
		public static int credits=0x7f08008a;
		public static int creditsItem1000=0x7f08002c;
		public static int creditsItem1000Desc=0x7f080034;
		public static int creditsItem2000=0x7f08002d;
		public static int creditsItem2000Desc=0x7f080035;
		public static int creditsItem5000=0x7f08002e;
		public static int creditsItem5000Desc=0x7f080036;
		public static int custInstructions=0x7f080069;
		public static int custLevel=0x7f08009c;
		public static int custLevelSettings=0x7f080099;
		public static int description=0x7f080098;
		public static int difficulty1=0x7f08006a;
		public static int difficulty10=0x7f080073;
		public static int difficulty11=0x7f080074;
		public static int difficulty12=0x7f080075;
		public static int difficulty13=0x7f080076;
		public static int difficulty14=0x7f080077;
		public static int difficulty15=0x7f080078;
		public static int difficulty16=0x7f080079;
		public static int difficulty17=0x7f08007a;
		public static int difficulty18=0x7f08007b;
		public static int difficulty19=0x7f08007c;
		public static int difficulty2=0x7f08006b;
		public static int difficulty20=0x7f08007d;
		public static int difficulty3=0x7f08006c;
		public static int difficulty4=0x7f08006d;
		public static int difficulty5=0x7f08006e;
		public static int difficulty6=0x7f08006f;
		public static int difficulty7=0x7f080070;
		public static int difficulty8=0x7f080071;
		public static int difficulty9=0x7f080072;
		public static int difficultyLevels=0x7f08009d;
		public static int dismiss=0x7f080101;
		public static int div=0x7f0800fc;
		public static int easy=0x7f080095;
		public static int enter=0x7f080005;
		public static int exit=0x7f0800d9;
		public static int falsex=0x7f0800c2;
		public static int featureOnlyAvailableInFullVersion=0x7f08010b;
		public static int female=0x7f0800cd;
		public static int firstRun=0x7f0800d2;
		public static int flashCard=0x7f080044;
		public static int flashCardPrompt=0x7f080042;
		public static int flashCards=0x7f080043;
		public static int flashCardsDescription=0x7f080045;
		public static int flashCardsInstructions=0x7f080081;
		public static int flashInstructions=0x7f080082;
		public static int fullVersionOnly=0x7f0800d5;
		public static int ga_trackingId=0x7f08002b;
		public static int gameOverLose=0x7f080110;
		public static int gameOverWin=0x7f08010f;
		public static int gameSpeed=0x7f0800d1;
		public static int gender=0x7f0800cb;
		public static int generalHints=0x7f08005c;
		public static int geoCapitalPrompt=0x7f080052;
		public static int geoCapitalRevPrompt=0x7f080053;
		public static int geoCurrencyPrompt=0x7f080054;
		public static int geoCurrencyRevPrompt=0x7f080055;
		public static int geoLanguagePrompt=0x7f080056;
		public static int geoLanguageRevPrompt=0x7f080057;
		public static int geoLocationPrompt=0x7f080058;
		public static int geoLocationRevPrompt=0x7f080059;
		public static int geoNeighborPrompt=0x7f08005a;
		public static int geoNeighborsPrompt=0x7f08005b;
		public static int geoQuiz=0x7f08004e;
		public static int geoQuizDescription=0x7f08004f;
		public static int geoQuizInstructions=0x7f080085;
		public static int goodbye=0x7f0800ef;
		public static int goodbyeMessage=0x7f0800f6;
		public static int hard=0x7f080097;
		public static int hints=0x7f0800ee;
		public static int iaCloseUrl=0x7f080087;
		public static int incorrect=0x7f080015;
		public static int instructions=0x7f0800ed;
		public static int invalidInput=0x7f0800e2;
		public static int inventory=0x7f08008b;
		public static int inventoryInstructions=0x7f0800c6;
		public static int item=0x7f0800b7;
		public static int itemsYouOwn=0x7f080108;
		public static int level=0x7f080104;
		public static int levelCreditsToPlayMessage=0x7f08010e;
		public static int levelLocked=0x7f0800d4;
		public static int levelLost=0x7f0800fe;
		public static int levels=0x7f0800fd;
		public static int male=0x7f0800cc;
		public static int mathQuiz=0x7f080046;
		public static int mathQuizDescription=0x7f080047;
		public static int mathQuizGamePromptEnterAns=0x7f08004a;
		public static int mathQuizGamePromptMulpChoice=0x7f080049;
		public static int mathQuizGamePromptTrueFalse=0x7f080048;
		public static int mathQuizInstructions=0x7f080084;
		public static int memoryFlash=0x7f08007f;
		public static int memoryPuzzle=0x7f08003b;
		public static int memoryPuzzleDescription=0x7f08003c;
		public static int memoryPuzzlePrompt=0x7f08003d;
		public static int memoryPuzzlePromptForwardMultipleChoice=0x7f08003e;
		public static int memoryPuzzlePromptForwardNumberPad=0x7f08003f;
		public static int memoryPuzzlePromptReverseMultipleChoice=0x7f080040;
		public static int memoryPuzzlePromptReverseNumberPad=0x7f080041;
		public static int menu=0x7f0800e9;
		public static int mimic=0x7f080038;
		public static int mimicDescription=0x7f080039;
		public static int mimicInstructions=0x7f080083;
		public static int mimicPrompt=0x7f08003a;
		public static int miniStrike=0x7f08000e;
		public static int miniStrikeOnTheWay=0x7f08000b;
		public static int mixedBag=0x7f08007e;
		public static int mixedBagInstructions=0x7f080080;
		public static int moderate=0x7f080096;
		public static int more=0x7f080106;
		public static int mult=0x7f0800fb;
		public static int needMoreCredits=0x7f08010c;
		public static int newGame=0x7f0800ff;
		public static int newRecord=0x7f0800f0;
		public static int next=0x7f0800b5;
		public static int nextAlarmSetFor=0x7f0800a3;
		public static int noCreditNeededInFullVersion=0x7f08008c;
		public static int noMoreMiniStrikes=0x7f08000a;
		public static int noMoreSuperStrikes=0x7f080009;
		public static int noneOfTheCustMiniGamesAreEnabled=0x7f08009f;
		public static int normal=0x7f0800aa;
		public static int numberOfTimeToPresentThisMiniGame=0x7f08009e;
		public static int off=0x7f0800a5;
		public static int ok=0x7f080003;
		public static int on=0x7f0800a4;
		public static int onGameTimeOut=0x7f080091;
		public static int otherProductsAd1=0x7f080017;
		public static int otherProductsAd2=0x7f080018;
		public static int otherProductsHTML=0x7f08001c;
		public static int otherProductsMarketLink=0x7f080111;
		public static int otherProductsURL=0x7f08001d;
		public static int outOfAmmo=0x7f080007;
		public static int packageName=0x7f080001;
		public static int pass=0x7f0800d7;
		public static int passed=0x7f0800b6;
		public static int pause=0x7f0800da;
		public static int paused=0x7f0800db;
		public static int play=0x7f0800d6;
		public static int playAgain=0x7f0800e4;
		public static int playCustLevel=0x7f08009a;
		public static int playCustLevelTargeted=0x7f08009b;
		public static int playLevels=0x7f080105;
		public static int playMin1=0x7f0800ae;
		public static int playMin2=0x7f0800af;
		public static int playMin3=0x7f0800b0;
		public static int playMin5=0x7f0800b1;
		public static int playMode=0x7f0800a0;
		public static int playModeSettings=0x7f080094;
		public static int playNextLevel=0x7f0800a2;
		public static int playRandomLevel=0x7f0800a1;
		public static int playTillDone=0x7f0800ad;
		public static int pleaseWait=0x7f08000f;
		public static int points=0x7f0800df;
		public static int potential=0x7f0800de;
		public static int premium=0x7f0800d3;
		public static int premiumAd1=0x7f080019;
		public static int premiumAd2=0x7f08001a;
		public static int premiumURL=0x7f08001e;
		public static int pulse=0x7f0800ab;
		public static int purchased=0x7f0800bd;
		public static int quizPromptMulpChoice=0x7f080051;
		public static int quizPromptTrueFalse=0x7f080050;
		public static int rating=0x7f0800ea;
		public static int ready=0x7f0800bf;
		public static int recentTransactions=0x7f0800c8;
		public static int resetLevels=0x7f0800f2;
		public static int resetScores=0x7f0800f4;
		public static int resetSettings=0x7f0800f1;
		public static int resetToFactoryDefaults=0x7f0800f3;
		public static int restart=0x7f0800e5;
		public static int restoringTransactions=0x7f080109;
		public static int ringToneSelect=0x7f0800a8;
		public static int saved=0x7f0800d0;
		public static int secs=0x7f0800e3;
		public static int select=0x7f0800c0;
		public static int selectItem=0x7f080107;
		public static int sequence=0x7f0800b3;
		public static int setAlarm=0x7f0800c3;
		public static int settings=0x7f0800d8;
		public static int shop=0x7f080089;
		public static int shopInstructions=0x7f0800c7;
		public static int snoozeMode=0x7f080090;
		public static int star=0x7f0800eb;
		public static int start=0x7f080103;
		public static int sub=0x7f0800fa;
		public static int submit=0x7f0800e1;
		public static int superStrike=0x7f08000d;
		public static int superStrikeOnTheWay=0x7f08000c;
		public static int superStrikes=0x7f080011;
		public static int supportEmailHTML=0x7f080113;
		public static int supportMessage=0x7f0800f8;
		public static int targetPoints=0x7f0800c4;
		public static int testAlarm=0x7f0800c5;
		public static int testAlert=0x7f0800ac;
		public static int testCanceled=0x7f080031;
		public static int testPurchased=0x7f080030;
		public static int testRefunded=0x7f080032;
		public static int testUnavailable=0x7f080033;
		public static int timePlayed=0x7f0800e0;
		public static int timeRem=0x7f080016;
		public static int timesup=0x7f0800be;
		public static int topRating=0x7f0800ec;
		public static int totalScore=0x7f0800e8;
		public static int truex=0x7f0800c1;
		public static int tutorialFlash=0x7f08005f;
		public static int tutorialFlashInstructions=0x7f080060;
		public static int tutorialMemory=0x7f080061;
		public static int tutorialMemoryInstructions=0x7f080062;
		public static int tutorialMimic=0x7f08005d;
		public static int tutorialMimicInstructions=0x7f08005e;
		public static int tutorialMixedBag=0x7f080063;
		public static int tutorialMixedBagInstructions=0x7f080064;
		public static int updated=0x7f080002;
		public static int upgradeToFull=0x7f08002f;
		public static int upgradeToFullDesc=0x7f080037;
		public static int vibrationMode=0x7f0800a9;
		public static int volume=0x7f080004;
		public static int warmUp1=0x7f080065;
		public static int warmUp1Instructions=0x7f080067;
		public static int warmUp2=0x7f080066;
		public static int warmUp2Instructions=0x7f080068;
		public static int weekdays=0x7f0800a6;
		public static int whatYouGet=0x7f0800f7;
		public static int wordScrambleDescription=0x7f08004d;
		public static int wordScrambleInstructions=0x7f080086;
		public static int wordScramblePrompt=0x7f08004b;
		public static int wordScrambleTitle=0x7f08004c;
		public static int yearBorn=0x7f0800ce;
		public static int yes=0x7f0800f5;
		public static int zip=0x7f0800cf;
	}
	public static final class styleable {
		/**
		 * Attributes that can be used with a com_inneractive_api_ads_InneractiveAd.
		 * @see #com_inneractive_api_ads_InneractiveAd_adAlignment
		 * @see #com_inneractive_api_ads_InneractiveAd_adType
		 * @see #com_inneractive_api_ads_InneractiveAd_age
		 * @see #com_inneractive_api_ads_InneractiveAd_appID
		 * @see #com_inneractive_api_ads_InneractiveAd_gender
		 * @see #com_inneractive_api_ads_InneractiveAd_keywords
		 * @see #com_inneractive_api_ads_InneractiveAd_optionalAdHeight
		 * @see #com_inneractive_api_ads_InneractiveAd_optionalAdWidth
		 * @see #com_inneractive_api_ads_InneractiveAd_refreshInterval
		 * @see #com_inneractive_api_ads_InneractiveAd_requiredAdHeight
		 * @see #com_inneractive_api_ads_InneractiveAd_requiredAdWidth
		 */
		public static final int[] com_inneractive_api_ads_InneractiveAd={
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
			0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
			0x7f010008, 0x7f010009, 0x7f01000a
		};
		/**
		 * <p>This symbol is the offset where the {@link com.fenvetec.android.game.R.attr#adAlignment}
		 * attribute's value can be found in the {@link #com_inneractive_api_ads_InneractiveAd} array.
		 *
		 *  See {@link com.inneractive.api.ads.InneractiveAd}. 
		 * @attr name com.fenvetec.android.game:adAlignment
		 */
		public static int com_inneractive_api_ads_InneractiveAd_adAlignment=2;
		/**
		 * <p>This symbol is the offset where the {@link com.fenvetec.android.game.R.attr#adType}
		 * attribute's value can be found in the {@link #com_inneractive_api_ads_InneractiveAd} array.
		 *
		 *  See {@link com.inneractive.api.ads.InneractiveAd}. 
		 * @attr name com.fenvetec.android.game:adType
		 */
		public static int com_inneractive_api_ads_InneractiveAd_adType=1;
		/**
		 * <p>This symbol is the offset where the {@link com.fenvetec.android.game.R.attr#age}
		 * attribute's value can be found in the {@link #com_inneractive_api_ads_InneractiveAd} array.
		 *
		 *  See {@link com.inneractive.api.ads.InneractiveAd}. 
		 * @attr name com.fenvetec.android.game:age
		 */
		public static int com_inneractive_api_ads_InneractiveAd_age=4;
		/**
		 * <p>This symbol is the offset where the {@link com.fenvetec.android.game.R.attr#appID}
		 * attribute's value can be found in the {@link #com_inneractive_api_ads_InneractiveAd} array.
		 *
		 *  See {@link com.inneractive.api.ads.InneractiveAd}. 
		 * @attr name com.fenvetec.android.game:appID
		 */
		public static int com_inneractive_api_ads_InneractiveAd_appID=0;
		/**
		 * <p>This symbol is the offset where the {@link com.fenvetec.android.game.R.attr#gender}
		 * attribute's value can be found in the {@link #com_inneractive_api_ads_InneractiveAd} array.
		 *
		 *  See {@link com.inneractive.api.ads.InneractiveAd}. 
		 * @attr name com.fenvetec.android.game:gender
		 */
		public static int com_inneractive_api_ads_InneractiveAd_gender=5;
		/**
		 * <p>This symbol is the offset where the {@link com.fenvetec.android.game.R.attr#keywords}
		 * attribute's value can be found in the {@link #com_inneractive_api_ads_InneractiveAd} array.
		 *
		 *  See {@link com.inneractive.api.ads.InneractiveAd}. 
		 * @attr name com.fenvetec.android.game:keywords
		 */
		public static int com_inneractive_api_ads_InneractiveAd_keywords=6;
		/**
		 * <p>This symbol is the offset where the {@link com.fenvetec.android.game.R.attr#optionalAdHeight}
		 * attribute's value can be found in the {@link #com_inneractive_api_ads_InneractiveAd} array.
		 *
		 *  See {@link com.inneractive.api.ads.InneractiveAd}. 
		 * @attr name com.fenvetec.android.game:optionalAdHeight
		 */
		public static int com_inneractive_api_ads_InneractiveAd_optionalAdHeight=10;
		/**
		 * <p>This symbol is the offset where the {@link com.fenvetec.android.game.R.attr#optionalAdWidth}
		 * attribute's value can be found in the {@link #com_inneractive_api_ads_InneractiveAd} array.
		 *
		 *  See {@link com.inneractive.api.ads.InneractiveAd}. 
		 * @attr name com.fenvetec.android.game:optionalAdWidth
		 */
		public static int com_inneractive_api_ads_InneractiveAd_optionalAdWidth=9;
		/**
		 * <p>This symbol is the offset where the {@link com.fenvetec.android.game.R.attr#refreshInterval}
		 * attribute's value can be found in the {@link #com_inneractive_api_ads_InneractiveAd} array.
		 *
		 *  See {@link com.inneractive.api.ads.InneractiveAd}. 
		 * @attr name com.fenvetec.android.game:refreshInterval
		 */
		public static int com_inneractive_api_ads_InneractiveAd_refreshInterval=3;
		/**
		 * <p>This symbol is the offset where the {@link com.fenvetec.android.game.R.attr#requiredAdHeight}
		 * attribute's value can be found in the {@link #com_inneractive_api_ads_InneractiveAd} array.
		 *
		 *  See {@link com.inneractive.api.ads.InneractiveAd}. 
		 * @attr name com.fenvetec.android.game:requiredAdHeight
		 */
		public static int com_inneractive_api_ads_InneractiveAd_requiredAdHeight=8;
		/**
		 * <p>This symbol is the offset where the {@link com.fenvetec.android.game.R.attr#requiredAdWidth}
		 * attribute's value can be found in the {@link #com_inneractive_api_ads_InneractiveAd} array.
		 *
		 *  See {@link com.inneractive.api.ads.InneractiveAd}. 
		 * @attr name com.fenvetec.android.game:requiredAdWidth
		 */
		public static int com_inneractive_api_ads_InneractiveAd_requiredAdWidth=7;
	}
}
