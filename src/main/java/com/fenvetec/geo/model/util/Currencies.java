/*
 * Supplies the fixed currency table: three shared constants plus a list builder that returns 85
 * currencies with ids 1 through 85, in id order, each pairing an id with a short string and a
 * display name.
 */
package com.fenvetec.geo.model.util;

import com.fenvetec.geo.model.object.Currency;

import java.util.ArrayList;
import java.util.List;

public class Currencies {

    /**
     * Shared instances that getAllCurrencies adds as they are, so list entries 0 to 2 are these
     * very objects on every call.
     */
    public static Currency USD = new Currency(1, "USD", "U.S. Dollar");
    public static Currency EUR = new Currency(2, "EUR", "Euro");
    public static Currency AUD = new Currency(3, "AUD", "Australian Dollar");

    /**
     * Builds a new ArrayList on every call, so a caller may change its copy without touching
     * others; entries from id 4 on are constructed each time, so two calls hold separate objects
     * for them.
     */
    public static List<Currency> getAllCurrencies(){
        List<Currency> result = new ArrayList<Currency>();

        result.add(USD);
        result.add(EUR);
        result.add(AUD);

        // Ids continue without gaps from 4 up to 85; a new currency takes the next free id, 86, so
        // that lookups by id stay unambiguous.
        result.add(new Currency(4, "AFN", "Afghani"));
        result.add(new Currency(5, "LEK", "Lek"));
        // Second arguments are not all three characters long, as DA here shows, so code handling
        // them cannot assume a fixed length.
        result.add(new Currency(6, "DA", "Algerian Dinar"));

        result.add(new Currency(7, "KYD", "Cayman Islands Dollar"));
        result.add(new Currency(8, "CUP", "Cuban Peso"));
        result.add(new Currency(9, "ERN", "Nakfa"));
        result.add(new Currency(10, "GEL", "Lari"));
        // The third argument repeats across entries, such as Peso for ids 11, 19, 26, 28 and 31,
        // Rupee for 49 and 50, and Krone for 68 and 69, so only the id and the second argument
        // tell these apart.
        result.add(new Currency(11, "MXN", "Peso"));
        result.add(new Currency(12, "CAD", "Canadian Dollar"));
        result.add(new Currency(13, "BZD", "Belize Dollar"));
        result.add(new Currency(14, "GTQ", "Quetzal"));
        result.add(new Currency(15, "HNL", "Lempira"));
        // Córdoba and other accented names need the source compiled with its actual encoding, or
        // the text is garbled.
        result.add(new Currency(16, "NIO", "Córdoba"));
        result.add(new Currency(17, "PAB", "Balboa"));
        result.add(new Currency(18, "CRC", "Costa Rican Colón"));
        result.add(new Currency(19, "COP", "Peso"));
        result.add(new Currency(20, "VEF", "Bolívar"));
        result.add(new Currency(21, "BRL", "Real"));
        result.add(new Currency(22, "PEN", "Nuevo Sol"));
        result.add(new Currency(23, "GYD", "Guyanese Dollar"));
        result.add(new Currency(24, "SRD", "Surinamese Dollar"));
        result.add(new Currency(25, "BOB", "Boliviano"));
        result.add(new Currency(26, "CLP", "Peso"));
        result.add(new Currency(27, "PYG", "Guaraní"));
        result.add(new Currency(28, "ARS", "Peso"));
        result.add(new Currency(29, "UYU", "Uruguayan Peso"));
        result.add(new Currency(30, "HTG", "Gourde"));
        result.add(new Currency(31, "DOP", "Peso"));
        result.add(new Currency(32, "JMD", "Jamaican Dollar"));
        result.add(new Currency(33, "XCD", "East Caribbean Dollar"));
        result.add(new Currency(34, "AWG", "Florin"));
        result.add(new Currency(35, "BSD", "Bahamian Dollar"));
        result.add(new Currency(36, "BBD", "Barbadian Dollar"));
        result.add(new Currency(37, "TTD", "Trinidad and Tobago Dollar"));
        result.add(new Currency(38, "ANG", "Netherlands Antillean Guilder"));
        result.add(new Currency(39, "FKP", "Falkland Islands Pound"));
        result.add(new Currency(40, "BMD", "Bermudian Dollar"));
        result.add(new Currency(41, "DKK", "Danish Krone"));
        result.add(new Currency(42, "AMD", "Dram"));
        result.add(new Currency(43, "BDT", "Taka"));
        result.add(new Currency(44, "TWD", "Taiwan Dollar"));
        result.add(new Currency(45, "CNY", "Yuan"));
        result.add(new Currency(46, "YEN", "Yen"));
        result.add(new Currency(47, "TMT", "Manat"));
        result.add(new Currency(48, "SGD", "Singapore Dollar"));
        result.add(new Currency(49, "PKR", "Rupee"));
        result.add(new Currency(50, "INR", "Rupee"));
        result.add(new Currency(51, "THB", "Baht"));

        // Blank lines only group the source; list order still follows the ids.
        result.add(new Currency(52, "BHD", "Bahraini Dinar"));
        result.add(new Currency(53, "IQD", "Dinar"));
        result.add(new Currency(54, "IRR", "Rial"));
        result.add(new Currency(55, "ILS", "Shekel"));
        result.add(new Currency(56, "JOD", "Jordanian Dinar"));
        result.add(new Currency(57, "KWD", "Kuwaiti Dinar"));
        result.add(new Currency(58, "LBP", "Lebanese Pound"));
        result.add(new Currency(59, "OMR", "Rial"));
        result.add(new Currency(60, "SAR", "Saudi Riyal"));
        result.add(new Currency(61, "AED", "UAE Dirham"));
        result.add(new Currency(62, "QAR", "Riyal"));
        result.add(new Currency(63, "SYP", "Syrian Pound"));
        result.add(new Currency(64, "YER", "Yemeni Rial"));

        result.add(new Currency(65, "FJD", "Fijian Dollar"));
        result.add(new Currency(66, "KID", "Kiribati Dollar"));
        result.add(new Currency(67, "TRY", "Lira"));
        result.add(new Currency(68, "NOK", "Krone"));
        result.add(new Currency(69, "SEK", "Krone"));
        result.add(new Currency(70, "GBP", "Pound"));
        result.add(new Currency(71, "RUB", "Ruble"));
        result.add(new Currency(72, "BWP", "Pula"));
        result.add(new Currency(73, "ZAR", "Rand"));
        result.add(new Currency(74, "ZWL", "Zimbabwean Dollar"));
        result.add(new Currency(75, "ZMK", " Zambian Kwacha"));
        result.add(new Currency(76, "SZL", "Lilangeni"));
        result.add(new Currency(77, "LSL", "Lesotho Loti"));
        result.add(new Currency(78, "MZN", "Mozambican Metical"));

        result.add(new Currency(79, "NAD", "Namibian Dollar"));
        result.add(new Currency(80, "NZD", "New Zealand Dollar"));
        result.add(new Currency(81, "VUV", "Vatu"));

        result.add(new Currency(82, "TOP", "Pa?anga"));
        result.add(new Currency(83, "WST", "Tala"));
        result.add(new Currency(84, "SBD", "Solomon Islands Dollar"));

        // Last entry, making the list 85 long with no repeated id.
        result.add(new Currency(85, "XPF", "CFP Franc"));

        return result;
    }
}
