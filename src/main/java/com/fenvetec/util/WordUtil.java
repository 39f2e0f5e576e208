/*
 * Picks random words from four built-in word lists and produces misspelled variants of them. The
 * lists are merged on each call into one combined list, which serves random picks, length-bounded
 * picks and dictionary lookups alike. All randomness comes from one shared static generator.
 * Misspelling swaps a random letter choice into the word and retries until the result differs from
 * its input and is absent from the lists. A command-line entry point checks the lists for entries
 * repeated regardless of case.
 */
package com.fenvetec.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class WordUtil {
    
    private static final String Tag = "WordUtil";
    
    /**
     * Single unseeded generator shared by every random method, so results differ between runs and
     * cannot be replayed.
     */
    private static Random RND = new Random();
    
    /**
     * 21 consonants, with Y counted here, and 5 vowels below, all uppercase; callers lowercase
     * them before matching against words.
     */
    public static String[] CONSONANT = { "B" , "C", "D", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "V", "W", "X", "Y", "Z" };
    public static String[] VOWEL = { "A", "E", "I", "O", "U" };
    
    public static final String[] FRUIT = {
        "Apples", "Oranges", "Bananas", "Watermelons", "Pears", "Plums", "Blackberries", "Blueberries", "Figs", "Grapes", "Lemons", "Limes", "Nectarines", "Peaches", "Raspberries", "Strawberries", "Cranberries", "Tomatoes"
    };
    public static final String[] VEGS = {
        "Carrots", "Artichokes", "Asparagus", "Aubergene", "Beans", "Beets", "Broccoli", "Cabbages", "Cauliflowers", "Celeriac", "Celery", "Chard", "Chicory", "Collards", "Corn", "Cucumbers", "Kale", "Leeks", "Lettuce", "Okra", "Parsnips", "Peas", "Potatoes", "Pumpkins", "Radishes", "Shallots", "Spinach", "Squash", "Turnips", "Watercress", "Yams"
    };
    public static final String[] HERB_SPICE = {
        "Allspice", "Bay Leaves", "Cumin", "Mace", "Nutmeg", "Poppy Seed", "Sage", "Thyme", "Cinnamon", "Dill", "Oregano", "Anise", "Cloves", "Fennel", "Mint", "Paprika", "Rosemary", "Vanilla", "Basil", "Chives", "Coriander", "Ginger", "Mustard", "Parsley", "Saffron", "Tarragon"
    };
    /**
     * Entries are lowercase, while the three lists above are capitalised and some contain spaces,
     * so comparisons elsewhere lowercase both sides.
     */
    public static String[] RANDOM_WORDS = {
        "slope", "phoenix", "heterosexual", "square", "south", "island", "north", "key", "keyboard", "screen", "door", "dog", "cat", "carpet", "house", "likelihood", "programming", "sentence", "phrase", "paragraph", "implication", "creativity", "tool", "alert", "test", "game", "basic", "advanced", "activity", "layout", "boiling", "fixing", "shaped", "plus", "calculus", "dissolve", "loveliness", "winch", "persistence", "spinal", "wildcat", "skate", "blade", "bus", "car", "cycle", "interval", "separation", "length", "market", "stock", "crash", "android", "phone", "zone", "border", "social", "people", "father", "mother", "brother", "sister", "audience", "children", "country", "worshipped", "geographical", "region", "politically", "organized", "member", "military", "proceeding", "examiner", "random", "string", "double", "sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "january", "february", "march", "april", "may", "june", "july", "august", "september", "october", "november", "december", "hundred", "one", "two", "thousand", "pig", "rat", "integrity", "relatively", "common", "generate", "inheritance", "century", "compelling", "adjective", "objective", "bake", "estimate", "verification", "fond", "extreme", "sun", "efficiency", "cathedral", "church", "involvement", "mainframe", "afghanistan",  "antarctica",  "argentina",  "aruba",  "australia",  "austria",  "christmas",  "colombia",  "democratic",  "republic",  "france",  "french",  "territories",  "greece",  "greenland",  "spain",  "spanish",
        "hall", "clue", "given", "roll", "ray", "sting", "stay", "start", "open", "close", "glasses", "eye", "brown", "blue", "green", "yellow", "black", "white", "greek", "tree", "oak", "library", "city", "state", "neighborhood", "neighbor", "motherhood", "student", "college", "university", "life", "work", "death", "happiness", "security", "memory", "photos", "trust", "truth", "space", "moon", "saturn", "uranus", "mercury", "iron", "ore", "book", "novel", "fiction", "encyclopedia", "store", "pharmacy", "goodness", "religion", "jerusalem", "person", "diversity", "agile", "thinking", "toast", "bread", "oven", "sale", "rocket", "aeroplane", "jet", "backpack", "spine", "pain", "leg", "toe", "end", "nothing", "brain", "laptop", "computer", "mouse", "spray", "chair", "stand", "lamp", "headdress", "crown", "king", "queen", "castle", "district", "officer", "mandate", "food", "supply", "drug", "clock", "grandfather", "professor", "classroom", "maid", "vacuum", "mop", "tile", "floor", "letter", "number", "instrument", "homestead", "goat", "cow", "sheep", "land", "wheat", "gold", "copper", "plutonium", "uranium", "petroleum", "oil", "tank", "soldier", "tycoon", "manipulate", "media", "newspaper", "blog", "internet", "radio", "tutorial", "shift", "designer",  "implementation","interface", "server", "extension", "middle", "tender", "pigheadedness", "immateriality", "covertness", "unsoundness", "restrainer", "deportee", "quadrillion", "billion", "million", "shallowness", "dastard", "rabidness", "headshrinker", "aromaticity", "communicability", "hydrochloride", "stegosaurus", "collator", "enumerator", "denominator", "resettlement", "brainlessness", "unconventional", "beluga", "dockside", "misreport", "inhibitor", "facilitator", "refuter", "hydrostatic", "statistic", "echo", "solstice", "gallery", "altruism", "history", "price", "conscience", "science", "psychology", "genetics", "evolution", "purpose", "pathology", "pathological", "nature", "ophthalmologist", "actress", "actor", "doctor", "cataracts", "antenna",  "resistor",  "transistor",  "microprocessor",  "president",  "congress",  "microeconomics",  "macroeconomics",  "stochastic",  "econometrics",  "maximum",  "minimum",  "mean",  "variance",  "median",
        "torchbearer", "unrefreshed", "unsolvable", "recriminatory", "kilted", "disregardful", 
    };

    
    /**
     * Prints each entry whose lowercased form was already seen, then the count of distinct
     * lowercased entries, with no trailing newline.
     */
    public static void main(String[] args) {
        Set<String> strings = new HashSet<>();        
        for(String s : getAllWords() ) {
            if ( strings.contains(s.toLowerCase()) ) {
                System.out.println("Dup: " + s);
            }            
            strings.add(s.toLowerCase());
        }
        
        System.out.print("Total: " + strings.size());
    }
    
    /**
     * Builds a fresh list on every call, in the order general words, fruit, vegetables, herbs and
     * spices; callers may modify it without affecting the arrays.
     */
    private static List<String> getAllWords() {
        List<String> words = new ArrayList<>();        
        words.addAll( Arrays.asList(RANDOM_WORDS) );        
        words.addAll( Arrays.asList(FRUIT) );
        words.addAll( Arrays.asList(VEGS) );
        words.addAll( Arrays.asList(HERB_SPICE) );        
        return words;
    }

    /**
     * Each list entry is equally likely, so a word repeated across arrays is drawn more often.
     */
    public static String getRandomWord() {
        List<String> words = getAllWords();
        
        return words.get( RND.nextInt(words.size()) );
    }
    
    /**
     * Bounds are inclusive; for example, with 4 and 6, "dog" (3) is redrawn while "slope" (5) is
     * accepted.
     */
    public static String getRandomWord(int minChars, int maxChars) {
        String str = getRandomWord();
        
        // Redraw at most 150 times; the last draw is returned even if it doesn't fit
        int t = 0;
        while( str.length() > maxChars || str.length() < minChars ) {
            str = getRandomWord();
            
            if ( ++t >= 150 ) {
                break;
            }
        }
        
        return str;
    }
    
    /**
     * Draws a seed word in the given range, then collects distinct words whose lengths lie within
     * sizeDeviation of the seed's length; a seed of 5 with deviation 1 accepts lengths 4 to 6. The
     * seed itself is only included if drawn again. Duplicate draws still count toward the 100-try
     * limit, so a narrow range or large wordCount can exhaust it and throw. The result's order
     * follows the set, not the draw order, and a wordCount of zero returns an empty array.
     */
    public static String[] getRandomSimilarWords(int wordCount, int minChars, int maxChars, int sizeDeviation) {
        String seedWord = WordUtil.getRandomWord(minChars, maxChars);
        Set<String> words = new HashSet();
        int tryCount = 0;
        while( words.size() < wordCount ) {
            words.add( WordUtil.getRandomWord(seedWord.length() - sizeDeviation, seedWord.length() + sizeDeviation) );
            if ( ++tryCount > 100 ) {
                throw new RuntimeException("Unable to find suitable word");
            }
        }
        return words.toArray( new String[wordCount] );
    }
    
    public static String getRandomMisspelledWord() {
        // Lowercasing first lets the lowercase letters chosen in misspellWord match every letter
        // of capitalised entries.
        String word = getRandomWord().toLowerCase();
        
        return misspellWord(word);        
    }
    
    /**
     * Expects a non-empty word, since every branch except the one that does nothing reads its
     * first character. Matching is case-sensitive with lowercase letters, so uppercase letters in
     * the input are never replaced.
     */
    public static String misspellWord(String word) {
        String origWord = word;
        // Only values 0, 1, 3, 4, 5 and 6 have branches; a 2 leaves the word unchanged and forces
        // a retry below.
        int type = RND.nextInt(7);            
        
        if ( type == 0 ) {
            String find = getRandomVowel().toLowerCase();
            String replace = getRandomVowel().toLowerCase();

            // Skipping when the first character equals the chosen letter keeps the first letter
            // intact, because replaceFirst would otherwise hit position 0. For "dog", finding "d"
            // is skipped, while finding "o" with replacement "a" gives "dag".
            if ( word.charAt(0) != find.charAt(0) ) {
                word = word.replaceFirst(find, replace);
            }
        }
        else if ( type == 1 ) {
            // Find and replace are drawn independently from all 26 letters, so they may match or
            // the letter may be absent, leaving the word unchanged and triggering a retry.
            String find = getRandomLetter().toLowerCase();
            String replace = getRandomLetter().toLowerCase();

            if ( word.charAt(0) != find.charAt(0) ) {
                word = word.replaceFirst(find, replace);
            }
        }
        else if ( type == 3 ) {
            String find = getRandomConsonant().toLowerCase();
            String replace = getRandomConsonant().toLowerCase();

            if ( word.charAt(0) != find.charAt(0) ) {
                word = word.replaceFirst(find, replace);
            }            
        }
        else if ( type == 4 ) {
            // Replaces a consonant with a vowel, for example "cat" with find "t" and replace "e"
            // becoming "cae".
            String find = getRandomConsonant().toLowerCase();
            String replace = getRandomVowel().toLowerCase();

            if ( word.charAt(0) != find.charAt(0) ) {
                word = word.replaceFirst(find, replace);
            }            
        }
        else if ( type == 5 ) {
            // Both consonants get the same vowel. The second check uses the already-changed word,
            // so for "carpet" with finds "r" and "t" and vowel "o", the result is "caopeo".
            String find1 = getRandomConsonant().toLowerCase();
            String find2 = getRandomConsonant().toLowerCase();
            String replace = getRandomVowel().toLowerCase();

            if ( word.charAt(0) != find1.charAt(0) ) {
                word = word.replaceFirst(find1, replace);
            }    
            if ( word.charAt(0) != find2.charAt(0) ) {
                word = word.replaceFirst(find2, replace);
            }                
        }
        else if ( type == 6 ) {
            // Both finds are vowels and may be the same letter, in which case the second
            // replacement acts on the next occurrence of that vowel.
            String find1 = getRandomVowel().toLowerCase();
            String find2 = getRandomVowel().toLowerCase();
            String replace = getRandomVowel().toLowerCase();

            if ( word.charAt(0) != find1.charAt(0) ) {
                word = word.replaceFirst(find1, replace);
            }    
            if ( word.charAt(0) != find2.charAt(0) ) {
                word = word.replaceFirst(find2, replace);
            }                
        }
        
        // Try again while the word is unchanged or is still a known word
        return ( word.equals(origWord) || isWord(word) ) ? misspellWord(word) : word;
    }
    
    

    /**
     * Trims and lowercases the input and compares it against every entry lowercased, so "  Bay
     * leaves " matches "Bay Leaves". Each call rebuilds and scans the whole list.
     */
    public static boolean isWord(String word) {
        String s = word.trim().toLowerCase();
        
        for(String w : getAllWords() ) {
            if ( s.equals(w.toLowerCase()) ) {
                return true;
            }
        }
        
        return false;
    }

    /**
     * Combines consonants and vowels into 26 letters, each drawn with probability 1 in 26.
     */
    public static String getRandomLetter() {
        List<String> all = new ArrayList<>();
        all.addAll( Arrays.asList(CONSONANT) );
        all.addAll( Arrays.asList(VOWEL) );
        
        return all.get( RND.nextInt(all.size()) );
    }
    public static String getRandomConsonant() {
        return CONSONANT[ RND.nextInt(CONSONANT.length) ];
    }
    public static String getRandomVowel() {
        return VOWEL[ RND.nextInt(VOWEL.length) ];
    }
    
}
