/*
 * Defines the language table: five shared constants with ids 1 to 5, and a list builder that
 * returns them followed by sixty more languages with ids 50 to 109, 65 in all, in id order.
 */
package com.fenvetec.geo.model.util;

import com.fenvetec.geo.model.object.Language;

import java.util.ArrayList;
import java.util.List;

public class Languages {

    /**
     * These instances are added to the list as they are, so list entries 0 to 4 are the same
     * objects on every call.
     */
    public static Language ENGLISH = new Language(1, "English");
    public static Language FRENCH = new Language(2, "French");
    public static Language ARABIC = new Language(3, "Arabic");
    public static Language GERMAN = new Language(4, "German");
    public static Language SPANISH = new Language(5, "Spanish");


    /**
     * Returns a new ArrayList per call; entries from id 50 on are constructed each time, so only
     * the first five are shared between calls.
     */
    public static List<Language> getAllLanguages(){


        List<Language> result = new ArrayList<Language>();
        result.add(ENGLISH);
        result.add(FRENCH);
        result.add(ARABIC);
        result.add(GERMAN);
        result.add(SPANISH);

        // Ids jump from 5 to 50 and then run without gaps to 109; ids 6 to 49 are free, and a new
        // language must avoid every id already listed.
        result.add(new Language(50, "Dari (Persian)"));
        result.add(new Language(51, "Pashto"));
        result.add(new Language(52, "Albanian"));
        result.add(new Language(53, "Catalan"));
        result.add(new Language(54, "Estonian"));
        result.add(new Language(55, "Georgian"));
        result.add(new Language(56, "Mayan Language(s)"));
        result.add(new Language(57, "Mekatelyu"));
        result.add(new Language(58, "Bribri"));
        result.add(new Language(59, "Portuguese"));
        result.add(new Language(60, "Guyanese Creole"));
        result.add(new Language(61, "Quechua"));
        result.add(new Language(62, "Aymara"));
        result.add(new Language(63, "Dutch"));
        // Guaraní and other accented names need the source compiled with its real encoding to keep
        // these letters intact.
        result.add(new Language(64, "Guaraní"));
        result.add(new Language(65, "Haitian Creole"));
        result.add(new Language(66, "Jamaican"));
        result.add(new Language(67, "Papiamento"));
        result.add(new Language(68, "Bajan"));
        result.add(new Language(69, "Greenlandic"));
        result.add(new Language(70, "Armenian"));
        result.add(new Language(71, "Bengali"));
        result.add(new Language(72, "Mandarin"));
        result.add(new Language(73, "Taiwanese"));
        result.add(new Language(74, "Japanese"));
        result.add(new Language(75, "Turkmen"));
        result.add(new Language(76, "Malay"));
        result.add(new Language(77, "Balochi"));
        result.add(new Language(78, "Tamil"));
        result.add(new Language(79, "Punjabi"));
        result.add(new Language(80, "Saraiki"));
        result.add(new Language(81, "Sindhi"));
        result.add(new Language(82, "Urdu"));
        result.add(new Language(83, "Hindi"));
        result.add(new Language(84, "Thai"));
        result.add(new Language(85, "Kurdish"));
        result.add(new Language(86, "Hebrew"));
        result.add(new Language(87, "Fijian"));
        result.add(new Language(88, "Fijian Hindi"));
        // Persian at 89 and Dari (Persian) at 50 are separate entries with different ids and
        // names.
        result.add(new Language(89, "Persian"));
        result.add(new Language(90, "Gilbertese"));
        result.add(new Language(91, "Turkish"));
        result.add(new Language(92, "Finnish"));
        result.add(new Language(93, "Swedish"));
        result.add(new Language(94, "Irish"));
        result.add(new Language(95, "Russian"));
        result.add(new Language(96, "Norwegian"));
        result.add(new Language(97, "Setswana"));
        result.add(new Language(98, "Afrikaans"));
        result.add(new Language(99, "Swazi"));
        result.add(new Language(100, "Tsonga"));
        result.add(new Language(101, "SiSwati"));
        result.add(new Language(102, "Sesotho"));
        result.add(new Language(103, "Shona"));
        result.add(new Language(104, "Ndebele"));
        result.add(new Language(105, "Chamorro"));
        result.add(new Language(106, "Bislama"));
        result.add(new Language(107, "Tongan"));
        result.add(new Language(108, "Samoan"));
        // Last entry, id 109; appending after it keeps the list in id order.
        result.add(new Language(109, "Marshallese"));

        return result;
    }
}
