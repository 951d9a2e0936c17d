/*
 * Keeps language display names and codes in two parallel arrays, so the same position gives a name
 * and its code.
 */
package tv.elvodex.elvodex.model.bean;

public class LanguagePrefBean {
    private String[] languages = {"English","中文","Bahasa Indonesia","Tagalog","Tiếng Việt","Melayu"};
    private String[] languageCode = {"en","zh","id","tl","vi","ms"};

    public LanguagePrefBean() {
    }
    /**
     * Index 1 gives "zh"; any position outside 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    public String getLanguageCode(int postion){
        return languageCode[postion];
    }
    /**
     * Returns the array itself, so a change made through it is visible to later calls.
     */
    public String[] getLanguages() {
        return languages;
    }

    public int getLanguageSize(){
        return languages.length;
    }
}
