package app.resources;

// String resource identifiers. Constants declared without a value are assigned elsewhere in the class.
public final class StringIds {
    /**
     * Each constant initialised with a literal is a compile-time constant, so the Java compiler
     * copies its value into every class that uses it. If a value here changes, the classes that
     * read it must be recompiled too, or they keep the old number.
     */
    public static final int network_connection_failed=2131888696;
    /**
     * This is a blank final. It must be assigned exactly once in a static initializer of this
     * class, or the class does not compile. Because it is not a constant expression, it is read at
     * run time instead of being copied into callers. It also cannot be used as a case label in a
     * switch statement.
     */
    public static final int network_error;
    public static final int network_error_please_try_later=2131888698;
    public static final int network_error_tip=2131888699;
    public static final int network_exception=2131888700;
    public static final int network_in_connection=2131888701;
    public static final int network_relogin=2131888702;
    public static final int network_timeout=2131888703;
    public static final int neutral=2131888704;
    public static final int neutral_percent=2131888705;
    public static final int newZealand=2131888706;
    public static final int new_alert_access=2131888707;
    public static final int new_bond_issues=2131888708;
    public static final int new_bonds_label_new=2131888709;
    public static final int new_bonds_label_new_amount=2131888710;
    public static final int new_bonds_legend_amount=2131888711;
    public static final int new_bonds_no_issue_today=2131888712;
    public static final int new_bonds_statistics=2131888713;
    public static final int new_bonds_unit_a_hundred_million=2131888714;
    public static final int new_bonds_unit_a_hundred_million_with_label=2131888715;
    public static final int new_bonds_unit_num=2131888716;
    public static final int new_bonds_unit_num_with_label=2131888717;
    public static final int new_create_plate=2131888718;
    /**
     * There is a jump from 2131888718 to 2131888720 here. No literal in this class uses
     * 2131888719.
     */
    public static final int new_financial_report=2131888720;
    public static final int new_financial_report_des=2131888721;
    public static final int new_group=2131888722;
    public static final int new_info_tip=2131888723;
    public static final int new_login_password=2131888724;
    public static final int new_no_update_tip=2131888725;
    /**
     * There is a jump from 2131888725 to 2131888727 here. No literal in this class uses
     * 2131888726.
     */
    public static final int new_pos=2131888727;
    public static final int new_price=2131888728;
    public static final int new_price2=2131888729;
    public static final int new_refresh_complete_tip=2131888730;
    public static final int new_refresh_tip=2131888731;
    public static final int new_stock_buy=2131888732;
    public static final int new_stock_calendar=2131888733;
    public static final int new_stock_express=2131888734;
    public static final int new_stock_in_market=2131888735;
    public static final int new_stock_notifications_description=2131888736;
    public static final int new_stock_notifications_title=2131888737;
    public static final int new_subscription=2131888738;
    public static final int new_version=2131888739;
    public static final int new_version_cn=2131888740;
    public static final int news_IC_info=2131888741;
    public static final int news_detail_video_url=2131888742;
    public static final int news_early_warning=2131888743;
    public static final int news_early_warning_all=2131888744;
    public static final int news_early_warning_bond=2131888745;
    public static final int news_early_warning_fund=2131888746;
    public static final int news_early_warning_industry=2131888747;
    public static final int news_early_warning_no_standard=2131888748;
    public static final int news_early_warning_stock=2131888749;
    public static final int news_history=2131888750;
    public static final int news_hot=2131888751;
    public static final int news_import_news=2131888752;
    public static final int news_important_test_prefix=2131888753;
    public static final int news_important_test_prefix_tab=2131888754;
    public static final int news_live=2131888755;
    public static final int news_macroscopic=2131888756;
    public static final int news_not_play=2131888757;
    public static final int news_recommend=2131888758;
    public static final int news_recommendation_open=2131888759;
    public static final int news_recommendation_tips=2131888760;
    public static final int news_report=2131888761;
    public static final int news_simple_report=2131888762;
    public static final int news_subject=2131888763;
    public static final int news_subscribe=2131888764;
    public static final int news_subscribe_title=2131888765;
    public static final int news_title=2131888766;
    public static final int news_year_study_report=2131888767;
    public static final int next=2131888768;
    public static final int nm_FuturesMarketOverview_des=2131888769;
    public static final int nm_net_disconnect=2131888770;
    public static final int no_account_exists=2131888771;
    public static final int no_accounts_show=2131888772;
    public static final int no_add_component_tips=2131888773;
    public static final int no_announcement=2131888774;
    public static final int no_auth_allow_message=2131888775;
    public static final int no_available_mailbox_app=2131888776;
    public static final int no_browse_record=2131888777;
    public static final int no_camera_perssion_message=2131888778;
    public static final int no_comment=2131888779;
    public static final int no_contracts=2131888780;
    public static final int no_data=2131888781;
    public static final int no_data_later_retry=2131888782;
    public static final int no_data_this_item=2131888783;
    public static final int no_date=2131888784;
    public static final int no_latest_data_today=2131888785;
    public static final int no_latest_public_opinion_today=2131888786;
    public static final int no_mes=2131888787;
    /**
     * This is a blank final, like network_error, so it is assigned once in a static initializer
     * and read at run time. A switch that compares against the other constants cannot list this
     * one as a case label.
     */
    public static final int no_net_toast;
    public static final int no_network=2131888789;
    public static final int no_new_deal_today=2131888790;
    public static final int no_new_risks_today=2131888791;
    public static final int no_of_bonds=2131888792;
    public static final int no_of_deal=2131888793;
    public static final int no_of_deal_bond=2131888794;
    public static final int no_of_quote_bond=2131888795;
    public static final int no_operator=2131888796;
    public static final int no_optional_stock_tip=2131888797;
    public static final int no_parameter_in_indicator=2131888798;
    public static final int no_permission=2131888799;
    public static final int no_permission_disk_tip=2131888800;
    public static final int no_permission_for_module=2131888801;
    public static final int no_permission_load_data=2131888802;
    public static final int no_perssion_3c_message=2131888803;
    public static final int no_perssion_wind_net_disk=2131888804;
    public static final int no_product=2131888805;
    public static final int no_profit_and_loss_data=2131888806;
    public static final int no_reminder=2131888807;
    public static final int no_review_data=2131888808;
    public static final int no_show=2131888809;
    public static final int no_subscriptions=2131888810;
    public static final int no_voice_permission=2131888811;
    public static final int no_voice_tip=2131888812;
    public static final int no_wifi_tip=2131888813;
    public static final int nodata=2131888814;
    public static final int nodata_moment=2131888815;
    public static final int nodata_trade=2131888816;
    public static final int nodata_try_again=2131888817;
    public static final int noget_Trade_url=2131888818;
    public static final int noget_wftvideo_url=2131888819;
    public static final int non_monetary_fund=2131888820;
    public static final int nonsupport_type_jump_tip=2131888821;
    public static final int north_flow=2131888822;
    public static final int north_inflow_close_tip=2131888823;
    public static final int northbound_inflow=2131888824;
    public static final int not_alert_at_night=2131888825;
    public static final int not_allow_search=2131888826;
    public static final int not_available=2131888827;
    public static final int not_collected=2131888828;
    public static final int not_have_email=2131888829;
    /**
     * This is a blank final, but the constants next to it have literals. Code that uses
     * not_have_email and not_have_weixin as case labels cannot handle this field in the same
     * switch.
     */
    public static final int not_have_weibo;
    public static final int not_have_weixin=2131888831;
    public static final int not_initialize_to_get_initial_password=2131888832;
    /**
     * Of the five not_open_*_alert_message constants, only the html one has a literal. The excel,
     * pdf, ppt and word variants are blank finals assigned in a static initializer, so only the
     * html constant is inlined into callers.
     */
    public static final int not_open_excel_alert_message;
    public static final int not_open_html_alert_message=2131888834;
    /**
     * This is a blank final. Its value is set in a static initializer, not here.
     */
    public static final int not_open_pdf_alert_message;
    /**
     * This is a blank final. Its value is set in a static initializer, not here.
     */
    public static final int not_open_ppt_alert_message;
    /**
     * This is a blank final. Its value is set in a static initializer, not here.
     */
    public static final int not_open_word_alert_message;
    public static final int not_receive_message=2131888838;
    public static final int not_replied=2131888839;
    public static final int not_save=2131888840;
    public static final int not_show_no_daily_report=2131888841;
    public static final int not_show_no_permission=2131888842;
    public static final int not_show_official_account=2131888843;

    /**
     * The numbering continues from 2131888843 to 2131888844 across the blank line above, so the
     * blank line does not mark a separate range.
     */
    public static final int not_support_operation=2131888844;
    /**
     * not_uploaded, not_use_exit and not_use_temporarily are all blank finals, each assigned once
     * in a static initializer. The next literal, 2131888848 on note__bar_title, keeps counting up
     * from there.
     */
    public static final int not_uploaded;
    public static final int not_use_exit;
    public static final int not_use_temporarily;
    public static final int note__bar_title=2131888848;
    public static final int note_detail=2131888849;
    public static final int note_edit=2131888850;
    public static final int note_input=2131888851;
    public static final int note_search_hint=2131888852;
    public static final int note_title=2131888853;
    public static final int note_update_time=2131888854;
    public static final int notifications_description=2131888855;
    public static final int notifications_title=2131888856;
    public static final int now_add=2131888857;
    public static final int now_compare=2131888858;
    public static final int num_risk=2131888859;
    public static final int number=2131888860;
    public static final int number_of_4_star_funds=2131888861;
    public static final int number_of_5_star_funds=2131888862;
    public static final int number_of_company_tenure_as_fund_manager=2131888863;
    public static final int number_of_fund_under_management=2131888864;
    public static final int number_of_prize_awarded=2131888865;
    public static final int number_of_prize_awarded_to_fund=2131888866;
    public static final int number_of_recommended_shares=2131888867;
    /**
     * The nw_ constants carry on in the same sequence from 2131888868. Their names are sorted
     * case-sensitively, so uppercase names such as nw_AUM_100M come before lowercase ones.
     */
    public static final int nw_1M=2131888868;
    public static final int nw_1W=2131888869;
    public static final int nw_1Y=2131888870;
    public static final int nw_2Y=2131888871;
    public static final int nw_30Days_list=2131888872;
    public static final int nw_3M=2131888873;
    public static final int nw_3Y=2131888874;
    public static final int nw_6M=2131888875;
    public static final int nw_AUM_100M=2131888876;
    public static final int nw_AbsoluteReturn=2131888877;
    public static final int nw_AddlocalCalendarReminderornot=2131888878;
    public static final int nw_Advisor=2131888879;
    public static final int nw_AirFreight__Logistics=2131888880;
    public static final int nw_AirportServices=2131888881;
    public static final int nw_All=2131888882;
    public static final int nw_All1=2131888883;
    public static final int nw_AllFilings=2131888884;
    public static final int nw_AllIndustry=2131888885;
    public static final int nw_AllMarket=2131888886;
    public static final int nw_AllTheme=2131888887;
    public static final int nw_Anhui=2131888888;
    public static final int nw_AnnReturn=2131888889;
    public static final int nw_AnnVol=2131888890;
    public static final int nw_Announced=2131888891;
    public static final int nw_Announcements=2131888892;
    public static final int nw_AnnualizedRateofReturn=2131888893;
    public static final int nw_AnnualizedReturn=2131888894;
    public static final int nw_AreaDistribution=2131888895;
    public static final int nw_Asset_backedSecurities=2131888896;
    public static final int nw_Average=2131888897;
    public static final int nw_AveragePB=2131888898;
    public static final int nw_AveragePE=2131888899;
    public static final int nw_AverageROE=2131888900;
    public static final int nw_AverageTurnoverRate=2131888901;
    public static final int nw_Balance=2131888902;
    public static final int nw_Barometer=2131888903;
    public static final int nw_BarometerDetail=2131888904;
    public static final int nw_BasicChemicals=2131888905;
    public static final int nw_Beijing=2131888906;
    public static final int nw_Bid=2131888907;
    public static final int nw_Bond=2131888908;
    public static final int nw_BondBalance=2131888909;
    public static final int nw_BondType=2131888910;
    public static final int nw_BuildingMaterials=2131888911;
    public static final int nw_BulletinTime=2131888912;
    public static final int nw_Business_and_professional_services=2131888913;
    public static final int nw_Buy=2131888914;
    public static final int nw_CSI300TotalReturn=2131888915;
    public static final int nw_CSRCIndustries=2131888916;
    public static final int nw_CSRCIndustries_2012=2131888917;
    public static final int nw_Cannot_add_published_events_to_local_calendar_reminders=2131888918;
    public static final int nw_CapitalFlow=2131888919;
    public static final int nw_CashPrincipal=2131888920;
    public static final int nw_CateringServices=2131888921;
    public static final int nw_CentralSOEs=2131888922;
    public static final int nw_Change=2131888923;
    public static final int nw_Chongqing=2131888924;
    public static final int nw_ClearSearchHistory=2131888925;
    public static final int nw_CoalandConsumableFuels=2131888926;
    public static final int nw_CommercialPapers=2131888927;
    public static final int nw_CompanyProfile=2131888928;
    public static final int nw_Composite=2131888929;
    public static final int nw_ComprehensiveIndustry=2131888930;
    public static final int nw_Computer__ElectronicsRetail=2131888931;
    public static final int nw_Concept=2131888932;
    public static final int nw_Construction=2131888933;
    public static final int nw_ConstructionProducts=2131888934;
    public static final int nw_ConstructionandEngineering=2131888935;
    public static final int nw_Consumer_goods=2131888936;
    public static final int nw_CorporateBonds=2131888937;
    public static final int nw_Country_Region=2131888938;
    public static final int nw_CultureSportsEntertainment=2131888939;
    public static final int nw_CurrentSituation=2131888940;
    public static final int nw_CurrentValue=2131888941;
    public static final int nw_DailyWinningRate=2131888942;
    public static final int nw_DefaultBonds=2131888943;
    public static final int nw_DefaultBondsRepayment=2131888944;
    public static final int nw_DefaultDetails=2131888945;
    public static final int nw_DefaultNumber=2131888946;
    public static final int nw_DefaultStatistics=2131888947;
    public static final int nw_DefaultValue=2131888948;
    public static final int nw_Delete_local_Calendar_Reminder=2131888949;
    public static final int nw_DelinquencyRateOfOutstanding=2131888950;
    public static final int nw_Education=2131888951;
    public static final int nw_Electricity_and_PublicUtility=2131888952;
    public static final int nw_Energy=2131888953;
    public static final int nw_EnterpriseBonds=2131888954;
    public static final int nw_EnterprisesStatistics=2131888955;
    public static final int nw_Environmental__FacilityServices=2131888956;
    public static final int nw_Filter=2131888957;
    public static final int nw_FilterHistory=2131888958;
    public static final int nw_Finacial=2131888959;
    public static final int nw_Finance=2131888960;
    public static final int nw_FinancialBonds=2131888961;
    public static final int nw_FinancialSummary=2131888962;
    public static final int nw_Financial_Report=2131888963;
    public static final int nw_FoodProcessingandMeat=2131888964;
    public static final int nw_ForecaseValue=2131888965;
    public static final int nw_FormerValue=2131888966;
    public static final int nw_Fri=2131888967;
    public static final int nw_Fujian=2131888968;
    public static final int nw_Fund=2131888969;
    public static final int nw_FundCompany=2131888970;
    public static final int nw_FundManager=2131888971;
    public static final int nw_FundManagers=2131888972;
    public static final int nw_FundResearchNoData=2131888973;
    public static final int nw_FundScreener=2131888974;
    public static final int nw_Funds=2131888975;
    public static final int nw_Gansu=2131888976;
    public static final int nw_Gas=2131888977;
    public static final int nw_GlobalEconCalendar=2131888978;
    public static final int nw_GlobalEconomicCalendarAreaSelection=2131888979;
    public static final int nw_GlobalFinancialAffairs=2131888980;
    public static final int nw_GlobalMarketReminder=2131888981;
    public static final int nw_Guangdong=2131888982;
    public static final int nw_Guangxi=2131888983;
    public static final int nw_Guizhou=2131888984;
    public static final int nw_HKStocks=2131888985;
    public static final int nw_Hainan=2131888986;
    public static final int nw_HarborsandRelatedServices=2131888987;
    public static final int nw_Health_and_Social_Work=2131888988;
    public static final int nw_Heavily_loaded_bonds=2131888989;
    public static final int nw_Heavily_loaded_stocks=2131888990;
    public static final int nw_Hebei=2131888991;
    public static final int nw_Heilongjiang=2131888992;
    public static final int nw_Henan=2131888993;
    public static final int nw_High_winning_seats=2131888994;
    public static final int nw_HighestEducation=2131888995;
    public static final int nw_HistoricalQuotation=2131888996;
    public static final int nw_Hot_money_involved=2131888997;
    public static final int nw_Hot_money_withdraw=2131888998;
    public static final int nw_Hot_spot_concept=2131888999;
    public static final int nw_Hubei=2131889000;
    public static final int nw_Hunan=2131889001;
    public static final int nw_IR=2131889002;
    public static final int nw_ITConsulting__OtherServices=2131889003;
    public static final int nw_Index=2131889004;
    public static final int nw_IndividualsSlots=2131889005;
    public static final int nw_Industrials=2131889006;
    public static final int nw_Industry=2131889007;
    public static final int nw_Industry1=2131889008;
    public static final int nw_IndustryDistribution=2131889009;
    public static final int nw_IndustryPreference=2131889010;
    public static final int nw_IndustrySector=2131889011;
    public static final int nw_Industrycannotbeempty=2131889012;
    public static final int nw_InformationTechnology=2131889013;
    public static final int nw_InformationTechnologyServices=2131889014;
    public static final int nw_InnerMongolia=2131889015;
    public static final int nw_Institutional_withdrawal=2131889016;
    public static final int nw_Institutions_involved=2131889017;
    public static final int nw_InterestPayment=2131889018;
    public static final int nw_Intra_day=2131889019;
    public static final int nw_InvestmentOpportunities=2131889020;
    public static final int nw_InvestmentStrategy=2131889021;
    public static final int nw_IssuerRepayment__GuarantorRepayment=2131889022;
    public static final int nw_Jiangsu=2131889023;
    public static final int nw_Jiangxi=2131889024;
    public static final int nw_Jilin=2131889025;
    public static final int nw_LHRanking=2131889026;
    public static final int nw_LastSize_100M=2131889027;
    public static final int nw_Leasing=2131889028;
    public static final int nw_Liaoning=2131889029;
    public static final int nw_ListedCompany=2131889030;
    public static final int nw_ListedMarket=2131889031;
    public static final int nw_LocalSOEs=2131889032;
    public static final int nw_MTD=2131889033;
    public static final int nw_Manager_year=2131889034;
    public static final int nw_Manufacturing=2131889035;
    public static final int nw_Market=2131889036;
    public static final int nw_MarketValue=2131889037;
    public static final int nw_Matter=2131889038;
    public static final int nw_MaxDD=2131889039;
    public static final int nw_MaxDaysofContinousDecrease=2131889040;
    public static final int nw_MaxDaysofContinousIncrease=2131889041;
    public static final int nw_Medium_termNotes=2131889042;
    public static final int nw_Metal__GlassContainers=2131889043;
    public static final int nw_Metal__Nonmetal=2131889044;
    public static final int nw_Mining=2131889045;
    public static final int nw_Mon=2131889046;
    public static final int nw_MonthlyWinningRate=2131889047;
    public static final int nw_More=2131889048;
    public static final int nw_NatureoftheFirm=2131889049;
    public static final int nw_NewDefault=2131889050;
    public static final int nw_NewPrice=2131889051;
    public static final int nw_Ningxia=2131889052;
    public static final int nw_No_more_data=2131889053;
    public static final int nw_Non_daily_consumer_goods=2131889054;
    public static final int nw_NumberOfDefaultIssuers=2131889055;
    public static final int nw_NumberofDefaultBonds=2131889056;
    public static final int nw_Ofr=2131889057;
    public static final int nw_Optional_Shares=2131889058;
    public static final int nw_OrderRatio=2131889059;
    public static final int nw_Others=2131889060;
    public static final int nw_OutstandingOfDefaultBonds_CNY100M=2131889061;
    public static final int nw_OverallRating=2131889062;
    public static final int nw_OverdueInterestofDefaultBonds=2131889063;
    public static final int nw_OverduePrincipalofDefaultBonds=2131889064;
    public static final int nw_OverseasShares=2131889065;
    public static final int nw_PMS=2131889066;
    public static final int nw_PMS_new=2131889067;
    public static final int nw_PaymentDate=2131889068;
    public static final int nw_Period=2131889069;
    public static final int nw_Please_select_at_least_one_area=2131889070;
    public static final int nw_Please_select_the_stock_first=2131889071;
    public static final int nw_Power_of_money=2131889072;
    public static final int nw_PreviousPeriodValue=2131889073;
    /**
     * This is a blank final. Its value is set in a static initializer, unlike the
     * nw_Privacy_setting constant that follows it.
     */
    public static final int nw_Privacy_policy;
    public static final int nw_Privacy_setting=2131889075;
    public static final int nw_PrivateEnterprises=2131889076;
    public static final int nw_PrivateFund=2131889077;
    public static final int nw_PrivateManagers=2131889078;
    public static final int nw_PrivatePlacementNotes_PPN=2131889079;
    public static final int nw_Province_Municipality=2131889080;
    public static final int nw_PurchaseFee=2131889081;
    public static final int nw_Push_mute=2131889082;
    public static final int nw_Push_mute_hint=2131889083;
    public static final int nw_QTD=2131889084;
    public static final int nw_Qinghai=2131889085;
    public static final int nw_Rank=2131889086;
    public static final int nw_Ranking=2131889087;
    public static final int nw_RatioofDefaultIssuers=2131889088;
    public static final int nw_Raw_material=2131889089;
    public static final int nw_RealEstate=2131889090;
    public static final int nw_RecentNews=2131889091;
    public static final int nw_Region=2131889092;
    public static final int nw_RelatedExchange=2131889093;
    public static final int nw_RelativeReturn=2131889094;
    public static final int nw_RepaymentProgress=2131889095;
    public static final int nw_Report=2131889096;
    public static final int nw_ResidentialServices=2131889097;
    public static final int nw_Restaurant=2131889098;
    public static final int nw_Retailing=2131889099;
    public static final int nw_SSE_SZSE_Index=2131889100;
    public static final int nw_SSE_SZSE_Stocks=2131889101;
    public static final int nw_SWSIndustry=2131889102;
    public static final int nw_SamePeriodLastYear=2131889103;
    public static final int nw_Sat=2131889104;
    public static final int nw_ScientificTechnology=2131889105;
    public static final int nw_Screening_conditions=2131889106;
    public static final int nw_Search=2131889107;
    public static final int nw_Search1=2131889108;
    public static final int nw_SearchAllContents=2131889109;
    public static final int nw_SearchHistory=2131889110;
    public static final int nw_Seat_analysis=2131889111;
    public static final int nw_Sector=2131889112;
    public static final int nw_Securities=2131889113;
    public static final int nw_SemiconductorProducts=2131889114;
    /**
     * This is a blank final. Its value is set in a static initializer. It is the last constant
     * without a literal in this block.
     */
    public static final int nw_Service_agreement;
    public static final int nw_Shaanxi=2131889116;
    public static final int nw_Shandong=2131889117;
    public static final int nw_Shanghai=2131889118;
}
