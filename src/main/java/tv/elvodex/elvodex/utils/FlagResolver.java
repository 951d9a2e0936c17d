/*
 * Maps short codes from the data to display resources: a stage code to a round icon and an
 * uppercase label, and a country code to a flag drawable. All three lookups compare the argument
 * with the fixed codes in order using equals, so matching is exact and case-sensitive, and each
 * lookup has a fallback for an unmatched code. One shared instance is handed out by getInstance.
 * The lookups read only static fields, so that instance holds no state of its own.
 */
package tv.elvodex.elvodex.utils;

import tv.elvodex.elvodex.R;

public class FlagResolver {
    //国旗
    private static String argentinaCode = "ar";
    private static String australiaCode = "au";
    private static String belgiumCode = "be";
    private static String brazilCode = "br";
    private static String colombiaCode = "co";
    private static String costaRicaCode = "cr";
    private static String croatiaCode = "hr";
    private static String denmarkCode = "dk";
    private static String egyptCode = "eg";
    private static String englandCode = "gb";
    private static String franceCode = "fr";
    private static String germanyCode = "de";
    private static String icelandCode = "is";
    private static String iranCode = "ir";
    private static String japanCode = "jp";
    private static String mexicoCode = "mx";
    private static String moroccoCode = "ma";
    private static String nigeriaCode = "ng";
    private static String panamaCode = "pa";
    private static String peruCode = "pe";
    private static String polandCode = "pl";
    private static String portugalCode = "pt";
    private static String russiaCode = "ru";
    private static String saudiArabiaCode = "sa";
    private static String senegalCode = "sn";
    private static String southKoreaCode = "kr";
    private static String spainCode = "es";
    private static String swedenCode = "se";
    private static String switzerlandCode = "ch";
    private static String tunisiaCode = "tn";
    private static String uruguayCode = "uy";

    //阶段
    private static String top4Stage = "top_4";
    /**
     * Stage codes compared in both getStageIcon and getStageLabel. A new stage needs a branch in
     * each method, or it gets the blue icon and the label "ROUND".
     */
    private static String top8Stage = "top_8";
    private static String top16Stage = "top_16";
    private static String top32Stage = "top_32";
    private static String semiStage = "semi";
    private static String finalStage = "final";

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static FlagResolver instance;

    /**
     * The method is synchronized on the class and also locks the class inside, and the lock is
     * reentrant. The inner null check therefore always runs under the lock, and only one instance
     * is ever created.
     */
    public synchronized static FlagResolver getInstance() {
        if (instance == null) {
            synchronized (FlagResolver.class) {
                if (instance == null) {
                    instance = new FlagResolver();
                }
            }
        }
        return instance;
    }

    /**
     * stageCode must be non-null: it is the receiver of each equals call, so null throws
     * NullPointerException. The four top_ stages and any unknown code share the blue icon, and
     * only semi and final get red and gold. For example, "final" gives ic_pk_stage_gold, while
     * "quarter" falls through to blue.
     */
    public int getStageIcon(String stageCode){
        if (stageCode.equals(top4Stage)){
            return R.drawable.ic_pk_stage_blue;
        }else if(stageCode.equals(top8Stage)){
            return R.drawable.ic_pk_stage_blue;
        }else if(stageCode.equals(top16Stage)){
            return R.drawable.ic_pk_stage_blue;
        }else if(stageCode.equals(top32Stage)){
            return R.drawable.ic_pk_stage_blue;
        }else if(stageCode.equals(semiStage)){
            return R.drawable.ic_pk_stage_red;
        }else if(stageCode.equals(finalStage)){
            return R.drawable.ic_pk_stage_gold;
        }
        return R.drawable.ic_pk_stage_blue;
    }

    /**
     * Uses the same branch order as getStageIcon. A code that differs only in case, such as
     * "Top_4", matches nothing and yields "ROUND".
     */
    public String getStageLabel(String stageCode){
        if (stageCode.equals(top4Stage)){
            return "TOP 4";
        }else if(stageCode.equals(top8Stage)){
            return "TOP 8";
        }else if(stageCode.equals(top16Stage)){
            return "TOP 16";
        }else if(stageCode.equals(top32Stage)){
            return "TOP 32";
        }else if(stageCode.equals(semiStage)){
            return "SEMI";
        }else if(stageCode.equals(finalStage)){
            return "FINAL";
        }
        return "ROUND";
    }

    /**
     * flagCode is also dereferenced, so a null code throws. The fixed codes are lowercase
     * two-letter strings, so "AR" does not match argentinaCode and gets the transparent fallback.
     * The 31 codes are tried one by one in the alphabetical order of the countries.
     */
    public int getFlagIcon(String flagCode){
        if (flagCode.equals(argentinaCode)){
            return R.drawable.flag_argentina;
        }else if (flagCode.equals(australiaCode)){
            return R.drawable.flag_australia;
        }else if (flagCode.equals(belgiumCode)){
            return R.drawable.flag_belgium;
        }else if (flagCode.equals(brazilCode)){
            return R.drawable.flag_brazil;
        }else if (flagCode.equals(colombiaCode)){
            return R.drawable.flag_colombia;
        }else if (flagCode.equals(costaRicaCode)){
            return R.drawable.flag_costa_rica;
        }else if (flagCode.equals(croatiaCode)){
            return R.drawable.flag_croatia;
        }else if (flagCode.equals(denmarkCode)){
            return R.drawable.flag_denmark;
        }else if (flagCode.equals(egyptCode)){
            return R.drawable.flag_egypt;
        }else if (flagCode.equals(englandCode)){
            // The code "gb" resolves to flag_england.
            return R.drawable.flag_england;
        }else if (flagCode.equals(franceCode)){
            return R.drawable.flag_france;
        }else if (flagCode.equals(germanyCode)){
            return R.drawable.flag_germany;
        }else if (flagCode.equals(icelandCode)){
            return R.drawable.flag_iceland;
        }else if (flagCode.equals(iranCode)){
            return R.drawable.flag_iran;
        }else if (flagCode.equals(japanCode)){
            return R.drawable.flag_japan;
        }else if (flagCode.equals(mexicoCode)){
            return R.drawable.flag_mexico;
        }else if (flagCode.equals(moroccoCode)){
            return R.drawable.flag_morocco;
        }else if (flagCode.equals(nigeriaCode)){
            return R.drawable.flag_nigeria;
        }else if (flagCode.equals(panamaCode)){
            return R.drawable.flag_panama;
        }else if (flagCode.equals(peruCode)){
            return R.drawable.flag_peru;
        }else if (flagCode.equals(polandCode)){
            return R.drawable.flag_poland;
        }else if (flagCode.equals(portugalCode)){
            return R.drawable.flag_portugal;
        }else if (flagCode.equals(russiaCode)){
            return R.drawable.flag_russia;
        }else if (flagCode.equals(saudiArabiaCode)){
            return R.drawable.flag_saudi_arabia;
        }else if (flagCode.equals(senegalCode)){
            return R.drawable.flag_senegal;
        }else if (flagCode.equals(southKoreaCode)){
            return R.drawable.flag_south_korea;
        }else if (flagCode.equals(spainCode)){
            return R.drawable.flag_spain;
        }else if (flagCode.equals(swedenCode)){
            return R.drawable.flag_sweden;
        }else if (flagCode.equals(switzerlandCode)){
            return R.drawable.flag_switzerland;
        }else if (flagCode.equals(tunisiaCode)){
            return R.drawable.flag_tunisia;
        }else if (flagCode.equals(uruguayCode)){
            return R.drawable.flag_uruguay;
        }

        // Any unmatched code gets a transparent placeholder, so an unknown code is not shown as
        // another country's flag.
        return android.R.color.transparent;
    }


}
