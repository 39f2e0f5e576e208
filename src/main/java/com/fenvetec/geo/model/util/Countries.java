/*
 * Builds a fixed catalogue of Country objects in memory and wires up some of their land borders,
 * then returns them as one list. The single builder method takes a GeoService from Services once
 * and uses it for every currency lookup by short code and every language lookup by name, so each
 * country's currency and languages are whatever that service returns. It first creates countries
 * region by region, adding each to the result list as it is made, and then passes arrays of
 * already-created Country objects to setNeighboringCountry. A small main method registers a
 * default service, runs the builder and prints every country.
 */
package com.fenvetec.geo.model.util;

import com.fenvetec.geo.model.Services;
import com.fenvetec.geo.model.dao.impl.GeoDaoInMemoryImpl;
import com.fenvetec.geo.model.object.Country;
import com.fenvetec.geo.model.object.Language;
import com.fenvetec.geo.model.service.GeoService;
import com.fenvetec.geo.model.service.impl.GeoServiceDefaultImpl;
import com.fenvetec.util.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields or state; both methods are static, and every call to getAllCountries starts from
 * scratch with new objects.
 */
public class Countries {

	/**
	 * Builds the list of all known countries and links the neighboring ones.
	 *
	 * @return all countries, in insertion order
	 */
	public static List<Country> getAllCountries() {
		
		// Fetched once and held in a local so that every one of the many currency and language
		// lookups below goes through the same service instance.
		GeoService s = Services.getGeoService();
		
		// An ArrayList keeps add order, and this same list object is returned at the end, so
		// callers receive a mutable list in exactly the order of the add calls below.
		List<Country> results = new ArrayList<Country>();

		// transcontinental
		Country GEORGIA = new Country(2020, "Georgia", s.getCurrencyByShortName("GEL"), "Tbilisi",
				new Language[] {s.getLanguageByName("Georgian")}, GeoLocations.E_EUR);
		// Georgia is added first and so sits at index 0 even though its id is 2020; ids are not in
		// list order, so a caller that needs id order must sort. No neighbor array is passed for
		// Georgia in this method.
		results.add(GEORGIA);

		/**
		 * Russia
		 */
		Country RUSSIA = new Country(1, "Russia", s.getCurrencyByShortName("RUB"), "Moscow",
				new Language[] {s.getLanguageByName("Russian")},
				GeoLocations.N_ASIA);
		// Russia is created near the top and held in a local for the whole method, which lets the
		// Europe relations further down list this same object as a neighbor of Norway and Finland.
		results.add(RUSSIA);
		
		/**
		 * Southeast Europe
		 */
		Country ALADN = new Country(2, "Albania", s.getCurrencyByShortName("LEK"), "Tirana",
				new Language[] {s.getLanguageByName("Albanian")},
				GeoLocations.SE_EUR);
		// Each constructor call takes, in order: id, display name, a currency found by short code,
		// capital, an array of languages found by name, and a GeoLocations constant.
		results.add(ALADN);

		/**
		 * North Africa
		 */
		Country ALG = new Country(3, "Algeria", s.getCurrencyByShortName("DA"), "Algiers",
				new Language[] {s.getLanguageByName("Arabic")},
				GeoLocations.N_AFRICA);
		results.add(ALG);

		// Id 4 is skipped here; ids only need to differ per country and are not required to be
		// contiguous anywhere in this method.
		Country ANDORRA = new Country(5, "Andorra", s.getCurrencyByShortName("EUR"), "Andorra la Vella",
				new Language[] {s.getLanguageByName("CATALAN")},
				GeoLocations.SW_EUR);
		results.add(ANDORRA);

		/**
		 * West Europe
		 */
		Country germany = new Country(101, "Germany", s.getCurrencyByShortName("EUR"), "Berlin",
				new Language[] {s.getLanguageByName("German")},
				GeoLocations.W_EUR);
		// Germany and France both use W_EUR, so a region value can be shared by many countries;
		// the location comes from the constant passed, not from the comment block above it.
		results.add(germany);
		
		/**
		 * Northeast Africa
		 */
		Country eritrea = new Country(200, "Eritrea", s.getCurrencyByShortName("ERN"), "Asmara",
				new Language[] {s.getLanguageByName("Arabic")},
				GeoLocations.NE_AFRICA);
		results.add(eritrea);
		
		/**
		 * North Europe
		 */
		Country estonia = new Country(202, "Estonia", s.getCurrencyByShortName("EUR"), "Tallinn",
				new Language[] {s.getLanguageByName("Estonian")},
				GeoLocations.N_EUR);
		results.add(estonia);
		
		//wEST EURO
		Country FRANCE = new Country(300, "France", s.getCurrencyByShortName("EUR"), "Paris",
				new Language[] {s.getLanguageByName("French")},
				GeoLocations.W_EUR);
		// The EUR lookup is repeated for each euro country rather than stored once; whether these
		// calls return one shared Currency object or separate ones depends on the GeoService
		// implementation.
		results.add(FRANCE);
		
		/**
		 * North, South And Central America; Caribbean
		 */
		/**
		 * NORTH AMERICA
		 */
		Country USA = new Country(400, "The United States", s.getCurrencyByShortName("USD"), "Washington D.C.",
				new Language[] {s.getLanguageByName("English")},
				GeoLocations.N_AMERICA);
		// From here the ids run in hundreds for the Americas, 400 to 722, in the order the
		// countries are added.
		results.add(USA);
		
		Country MEX = new Country(500, "Mexico", s.getCurrencyByShortName("MXN"), "Mexico City",
				new Language[] {s.getLanguageByName("Spanish")},
				GeoLocations.N_AMERICA);
		results.add(MEX);
		
		Country CAD = new Country(501, "Canada", s.getCurrencyByShortName("CAD"), "Ottawa",
				new Language[] {s.getLanguageByName("English"), s.getLanguageByName("French")},
				GeoLocations.N_AMERICA);
		// The language array keeps the order given, so Canada lists English before French; Belize
		// and others below pass up to three languages in the same way.
		results.add(CAD);
		
		// CENTRAL AMERICA
		Country BELIZE = new Country(600, "Belize", s.getCurrencyByShortName("BZD"), "Belmopan",
				new Language[] {s.getLanguageByName("English"), s.getLanguageByName("Spanish"), s.getLanguageByName("Mayan Language(s)")},
				GeoLocations.C_AMERICA);
		// Belize and Guatemala both pass the name "Mayan Language(s)", so both look up the
		// language under that exact string.
		results.add(BELIZE);
		
		Country GTQ = new Country(700, "Guatemala", s.getCurrencyByShortName("GTQ"), "Guatemala City",
				new Language[] {s.getLanguageByName("Spanish"), s.getLanguageByName("Mayan Language(s)")},
				GeoLocations.C_AMERICA);
		results.add(GTQ);
		
		Country HONDURAS = new Country(701, "Honduras", s.getCurrencyByShortName("HNL"), "Tegucigalpa",
				new Language[] {s.getLanguageByName("Spanish")},
				GeoLocations.C_AMERICA);
		results.add(HONDURAS);
		
		Country ELSAL = new Country(702, "El Salvador", s.getCurrencyByShortName("USD"), "San Salvador",
				new Language[] {s.getLanguageByName("Spanish")},
				GeoLocations.C_AMERICA);
		results.add(ELSAL);
		
		Country NICA = new Country(703, "Nicaragua", s.getCurrencyByShortName("NIO"), "Managua",
				new Language[] {s.getLanguageByName("Spanish")},
				GeoLocations.C_AMERICA);
		results.add(NICA);
		
		Country COSTARICA = new Country(704, "Costa Rica", s.getCurrencyByShortName("CRC"), "San José",
				new Language[] {s.getLanguageByName("Spanish"), s.getLanguageByName("Mekatelyu"), s.getLanguageByName("Bribri")},
				GeoLocations.C_AMERICA);
		results.add(COSTARICA);
		
		Country PANAMA = new Country(705, "Panama", s.getCurrencyByShortName("PAB"), "Panama City",
				new Language[] {s.getLanguageByName("Spanish")},
				GeoLocations.C_AMERICA);
		// Panama closes the Central America group; in the relations further down it is the link
		// between Costa Rica and Colombia.
		results.add(PANAMA);
		
		// SOUTH AMERICA
		Country COLOMBIA = new Country(706, "Colombia", s.getCurrencyByShortName("COP"), "Bogotá",
				new Language[] {s.getLanguageByName("Spanish")},
				GeoLocations.S_AMERICA);
		// South American ids continue straight on from Central America, 706 to 718, with no gap
		// between the two groups.
		results.add(COLOMBIA);
		
		Country VENEZUELA = new Country(707, "Venezuela", s.getCurrencyByShortName("VEF"), "Caracas",
				new Language[] {s.getLanguageByName("Spanish")},
				GeoLocations.S_AMERICA);
		results.add(VENEZUELA);
		
		Country BRAZIL = new Country(708, "Brazil", s.getCurrencyByShortName("BRL"), "Brasília",
				new Language[] {s.getLanguageByName("Portuguese")},
				GeoLocations.S_AMERICA);
		results.add(BRAZIL);
		
		Country ECUADOR = new Country(709, "Ecuador", s.getCurrencyByShortName("USD"), "Quito",
				new Language[] {s.getLanguageByName("Spanish")},
				GeoLocations.S_AMERICA);
		results.add(ECUADOR);
		
		Country PERU = new Country(710, "Peru", s.getCurrencyByShortName("PEN"), "Lima",
				new Language[] {s.getLanguageByName("Spanish")},
				GeoLocations.S_AMERICA);
		results.add(PERU);
		
		Country GUYANA = new Country(711, "Guyana", s.getCurrencyByShortName("GYD"), "Georgetown",
				new Language[] {s.getLanguageByName("Guyanese Creole")},
				GeoLocations.S_AMERICA);
		results.add(GUYANA);
		
		Country SURINAME = new Country(712, "Suriname", s.getCurrencyByShortName("SRD"), "Paramaribo",
				new Language[] {s.getLanguageByName("Dutch")},
				GeoLocations.S_AMERICA);
		results.add(SURINAME);
		
		Country FG = new Country(713, "French Guiana", s.getCurrencyByShortName("EUR"), "Cayenne",
				new Language[] {s.getLanguageByName("French")},
				GeoLocations.S_AMERICA);
		// French Guiana is created here as its own entry with a separate id and S_AMERICA
		// location, and it takes part in the Brazil and Suriname border arrays below.
		results.add(FG);
		
		Country BOLIVIA = new Country(714, "Bolivia", s.getCurrencyByShortName("BOB"), "Sucre",
				new Language[] {s.getLanguageByName("Spanish"), s.getLanguageByName("Quechua"), s.getLanguageByName("Aymara")},
				GeoLocations.S_AMERICA);
		results.add(BOLIVIA);
		
		Country CHILE = new Country(715, "Chile", s.getCurrencyByShortName("CLP"), "Santiago",
				new Language[] {s.getLanguageByName("Spanish")},
				GeoLocations.S_AMERICA);
		results.add(CHILE);
		
		Country PARAGUAY = new Country(716, "Paraguay", s.getCurrencyByShortName("PYG"), "Asunción",
				new Language[] {s.getLanguageByName("Spanish"), s.getLanguageByName("Guaraní")},
				GeoLocations.S_AMERICA);
		results.add(PARAGUAY);
		
		Country ARGENTINA = new Country(717, "Argentina", s.getCurrencyByShortName("ARS"), "Buenos Aires",
				new Language[] {s.getLanguageByName("Spanish")},
				GeoLocations.S_AMERICA);
		results.add(ARGENTINA);
		
		Country URUGUAY = new Country(718, "Uruguay", s.getCurrencyByShortName("UYU"), "Montevideo",
				new Language[] {s.getLanguageByName("Spanish")},
				GeoLocations.S_AMERICA);
		results.add(URUGUAY);
		
		Country FALKLANDS = new Country(719, "The Falkland Islands", s.getCurrencyByShortName("FKP"), "Stanley",
				new Language[] {s.getLanguageByName("English")},
				GeoLocations.S_ATL);
		// The Falklands and Bermuda sit in the Americas block but pass S_ATL and N_ATL, so code
		// grouping by location will not put them with the South or North American countries.
		results.add(FALKLANDS);
		
		Country BERMUDA = new Country(720, "Bermuda", s.getCurrencyByShortName("BMD"), "Hamilton",
				new Language[] {s.getLanguageByName("English"), s.getLanguageByName("Portuguese")},
				GeoLocations.N_ATL);
		results.add(BERMUDA);
		
		Country GREENLAND = new Country(721, "Greenland", s.getCurrencyByShortName("DKK"), "Nuuk (Godthåb)",
				new Language[] {s.getLanguageByName("Greenlandic")},
				GeoLocations.N_AMERICA);
		// Greenland is given N_AMERICA and the DKK currency; it gets no neighbor array in the
		// relations below.
		results.add(GREENLAND);

		Country CONSTP = new Country(722, "Saint Pierre and Miquelon", s.getCurrencyByShortName("EUR"), "Saint-Pierre",
				new Language[] {s.getLanguageByName("French")}, GeoLocations.N_ATL);
		// Saint Pierre and Miquelon is the last country added before the Americas relations, so
		// every local named in those relations already exists at that point.
		results.add(CONSTP);
		
		// Relations
		USA.setNeighboringCountry(new Country[] {MEX, CAD});
		// Each call sets the neighbors of one country only; the link is one-way, so the reverse
		// side needs its own call, as here, where Canada lists the USA after the USA listed
		// Canada.
		CAD.setNeighboringCountry(new Country[] {USA});
		// These relation calls must come after all the countries they name are declared, because
		// Java locals can't be used before their declaration; moving one earlier would stop the
		// method from compiling.
		MEX.setNeighboringCountry(new Country[] {USA, BELIZE, GTQ});
		BELIZE.setNeighboringCountry(new Country[] {MEX, GTQ});
		// Guatemala lists four neighbors; the order inside each array is the order the getter will
		// report them, not alphabetical or by id.
		GTQ.setNeighboringCountry(new Country[] {BELIZE, HONDURAS, MEX, ELSAL});
		HONDURAS.setNeighboringCountry(new Country[] {GTQ, ELSAL, NICA});
		NICA.setNeighboringCountry(new Country[] {HONDURAS, COSTARICA});
		COSTARICA.setNeighboringCountry(new Country[] {NICA, PANAMA});
		// Panama's array bridges the two halves of the continent by naming Costa Rica and
		// Colombia, so walking neighbor links can pass from North to South America.
		PANAMA.setNeighboringCountry(new Country[] {COSTARICA, COLOMBIA});
		COLOMBIA.setNeighboringCountry(new Country[] {PANAMA, VENEZUELA, BRAZIL, ECUADOR, PERU});
		ECUADOR.setNeighboringCountry(new Country[] {COLOMBIA, PERU});
		VENEZUELA.setNeighboringCountry(new Country[] {COLOMBIA, GUYANA, BRAZIL});
		// Peru and Colombia each name five neighbors, and each of them also appears in the other's
		// array, so the Peru–Colombia link can be followed both ways.
		PERU.setNeighboringCountry(new Country[] {ECUADOR, COLOMBIA, BRAZIL, BOLIVIA, CHILE});
		GUYANA.setNeighboringCountry(new Country[] {VENEZUELA, SURINAME, BRAZIL});
		SURINAME.setNeighboringCountry(new Country[] {GUYANA, BRAZIL, FG});
		FG.setNeighboringCountry(new Country[] {BRAZIL, SURINAME});
		BOLIVIA.setNeighboringCountry(new Country[] {BRAZIL, PERU, PARAGUAY, ARGENTINA, CHILE});
		CHILE.setNeighboringCountry(new Country[] {PERU, BOLIVIA, ARGENTINA});
		PARAGUAY.setNeighboringCountry(new Country[] {BOLIVIA, BRAZIL, ARGENTINA});
		ARGENTINA.setNeighboringCountry(new Country[] {BRAZIL, URUGUAY, PARAGUAY, BOLIVIA, CHILE});
		// Brazil's array has ten entries, the largest in this method, and it names every South
		// American country declared above except Ecuador and Chile.
		BRAZIL.setNeighboringCountry(new Country[] {VENEZUELA, COLOMBIA, GUYANA, SURINAME, FG, PERU, BOLIVIA, PARAGUAY, URUGUAY, ARGENTINA});
		// Uruguay names Brazil and Argentina; both of those already list Uruguay, so this pair of
		// links is complete in both directions.
		URUGUAY.setNeighboringCountry(new Country[] {BRAZIL, ARGENTINA});
		
		/**
		 * CARIBBEAN
		 */
		Country CAYMAN = new Country(1000, "The Cayman Islands", s.getCurrencyByShortName("KYD"), "George Town",
				new Language[] {s.getLanguageByName("English")},
				GeoLocations.W_CARIB);
		// Caribbean ids start at 1000; these countries are created after the American relation
		// calls, which has no effect on list order because only the add calls decide it.
		results.add(CAYMAN);
		
		Country CUBA = new Country(1001, "Cuba", s.getCurrencyByShortName("CUP"), "Havana",
				new Language[] {s.getLanguageByName("Spanish")},
				GeoLocations.N_CARIB);
		// The region constants split the Caribbean into W, N, NE, E, SE and S parts, so countries
		// here are spread over several location values.
		results.add(CUBA);
		
		Country HAITI = new Country(1002, "Haiti", s.getCurrencyByShortName("HTG"), "Port-au-Prince",
				new Language[] {s.getLanguageByName("French"), s.getLanguageByName("Haitian Creole")},
				GeoLocations.N_CARIB);
		results.add(HAITI);
		
		Country DR = new Country(1003, "Dominican Republic", s.getCurrencyByShortName("DOP"), "Santo Domingo",
				new Language[] {s.getLanguageByName("Spanish")},
				GeoLocations.N_CARIB);
		results.add(DR);
		
		// haiti - DR - relation - reverse
		HAITI.setNeighboringCountry(new Country[] {DR});
		// Haiti and DR are the only Caribbean pair linked; each side gets its own one-element
		// array, so the link can be followed from either country.
		DR.setNeighboringCountry(new Country[] {HAITI});

		Country JAMAICA = new Country(1005, "Jamaica", s.getCurrencyByShortName("JMD"), "Kingston",
				new Language[] {s.getLanguageByName("English"), s.getLanguageByName("Jamaican")},
				GeoLocations.W_CARIB);
		results.add(JAMAICA);
		
		Country ANGUILLA = new Country(1006, "Anguilla", s.getCurrencyByShortName("XCD"), "The Valley",
				new Language[] {s.getLanguageByName("English")},
				GeoLocations.NE_CARIB);
		// Several islands below share the XCD lookup, each with its own call to the service.
		results.add(ANGUILLA);
		
		Country ANTIGUA = new Country(1007, "Antigua and Barbuda", s.getCurrencyByShortName("XCD"), "Saint John's",
				new Language[] {s.getLanguageByName("English")},
				GeoLocations.NE_CARIB);
		results.add(ANTIGUA);
		
		Country ARUBA = new Country(1008, "Aruba", s.getCurrencyByShortName("AWG"), "Oranjestad",
				new Language[] {s.getLanguageByName("Dutch"), s.getLanguageByName("Papiamento")},
				GeoLocations.S_CARIB);
		results.add(ARUBA);
		
		Country BAHAMAS = new Country(1009, "Bahamas", s.getCurrencyByShortName("BSD"), "Nassau",
				new Language[] {s.getLanguageByName("English")},
				GeoLocations.NE_CARIB);
		results.add(BAHAMAS);
		
		Country BARBADOS = new Country(1010, "Barbados", s.getCurrencyByShortName("BBD"), "Bridgetown",
				new Language[] {s.getLanguageByName("English"), s.getLanguageByName("Bajan")},
				GeoLocations.SE_CARIB);
		results.add(BARBADOS);
		
		Country VG = new Country(1011, "The British Virgin Islands", s.getCurrencyByShortName("USD"), "Road Town",
				new Language[] {s.getLanguageByName("English")},
				GeoLocations.NE_CARIB);
		results.add(VG);
		
		Country DOMINICA = new Country(1012, "Dominica", s.getCurrencyByShortName("XCD"), "Roseau",
				new Language[] {s.getLanguageByName("English")},
				GeoLocations.E_CARIB);
		results.add(DOMINICA);

		Country GRENADA = new Country(1013, "Grenada", s.getCurrencyByShortName("XCD"), "St. George",
				new Language[] {s.getLanguageByName("English")},
				GeoLocations.SE_CARIB);
		results.add(GRENADA);
		
		Country GUADELOUPE = new Country(1014, "Guadeloupe", s.getCurrencyByShortName("EUR"), "Basse-Terre",
				new Language[] {s.getLanguageByName("French")},
				GeoLocations.E_CARIB);
		results.add(GUADELOUPE);
		
		Country MARTINIQUE = new Country(1015, "Martinique", s.getCurrencyByShortName("EUR"), "Fort-de-France",
				new Language[] {s.getLanguageByName("French")},
				GeoLocations.E_CARIB);
		results.add(MARTINIQUE);
		
		Country MONTSERRAT = new Country(1016, "Montserrat", s.getCurrencyByShortName("XCD"), "Plymouth",
				new Language[] {s.getLanguageByName("English")},
				GeoLocations.NE_CARIB);
		// Id 1017 is skipped, so Puerto Rico is 1018; as elsewhere, gaps in ids have no effect on
		// the list.
		results.add(MONTSERRAT);
		
		Country PUERTO_RICO = new Country(1018, "Puerto Rico", s.getCurrencyByShortName("USD"), "San Juan",
				new Language[] {s.getLanguageByName("Spanish"), s.getLanguageByName("English")},
				GeoLocations.NE_CARIB);
		// Puerto Rico lists Spanish before English; no neighbor array is passed for Puerto Rico or
		// any other Caribbean country except Haiti and DR.
		results.add(PUERTO_RICO);
		
		Country STKITTS = new Country(1019, "St. Kitts and Nevis", s.getCurrencyByShortName("XCD"), "Basseterre",
				new Language[] {s.getLanguageByName("English")},
				GeoLocations.NE_CARIB);
		results.add(STKITTS);
		
		Country STLUCIA = new Country(1020, "St. Lucia", s.getCurrencyByShortName("XCD"), "Castries",
				new Language[] {s.getLanguageByName("English")},
				GeoLocations.E_CARIB);
		results.add(STLUCIA);
		
		Country STVINCENT = new Country(1021, "St. Vincent", s.getCurrencyByShortName("XCD"), "Kingstown",
				new Language[] {s.getLanguageByName("English")},
				GeoLocations.SE_CARIB);
		results.add(STVINCENT);
		
		Country TRINIDAD = new Country(1022, "Trinidad and Tobago", s.getCurrencyByShortName("TTD"), "Port of Spain",
				new Language[] {s.getLanguageByName("Spanish"), s.getLanguageByName("English"), s.getLanguageByName("French")},
				GeoLocations.SE_CARIB);
		results.add(TRINIDAD);
		
		Country TURKSCAICOS = new Country(1023, "Turks and Caicos", s.getCurrencyByShortName("USD"), "Cockburn Town",
				new Language[] {s.getLanguageByName("English")},
				GeoLocations.NE_CARIB);
		results.add(TURKSCAICOS);
		
		Country CURACAO = new Country(1024, "Curaçao", s.getCurrencyByShortName("ANG"), "Willemstad",
				new Language[] {s.getLanguageByName("Papiamento"), s.getLanguageByName("Dutch")},
				GeoLocations.S_CARIB);
		results.add(CURACAO);
		
		Country SINTMARTEEN = new Country(1025, "St. Maarten", s.getCurrencyByShortName("ANG"), "Philipsburg",
				new Language[] {s.getLanguageByName("English"), s.getLanguageByName("Dutch")},
				GeoLocations.NE_CARIB);
		results.add(SINTMARTEEN);
		
		Country BONAIRE = new Country(1026, "Bonaire", s.getCurrencyByShortName("USD"), "Kralendijk",
				new Language[] {s.getLanguageByName("Papiamento"), s.getLanguageByName("Dutch")},
				GeoLocations.S_CARIB);
		// Bonaire is added last of the Caribbean countries; the 25 Caribbean entries fill ids 1000
		// to 1026 except 1004 and 1017.
		results.add(BONAIRE);
		
		/**
		 * ASIA
		 */
		Country AFGAN = new Country(2000, "Afghanistan", s.getCurrencyByShortName("AFN"), "Kabul",
				new Language[] {s.getLanguageByName("Dari (Persian)"), s.getLanguageByName("Pashto")},
				GeoLocations.S_ASIA);
		// Asian ids begin at 2000; the Asian countries here get no neighbor arrays in this method.
		results.add(AFGAN);

		Country ARMENIA = new Country(2001, "Armenia", s.getCurrencyByShortName("AMD"), "Yerevan",
				new Language[] {s.getLanguageByName("Armenian")},
				GeoLocations.W_ASIA);
		results.add(ARMENIA);

		Country BANG = new Country(2005, "Bangladesh", s.getCurrencyByShortName("BDT"), "Dhaka",
				new Language[] {s.getLanguageByName("Bengali")}, GeoLocations.S_ASIA);
		results.add(BANG);

		Country CHINA = new Country(2015, "China", s.getCurrencyByShortName("CNY"), "Beijing",
				new Language[] {s.getLanguageByName("Mandarin")}, GeoLocations.E_ASIA);
		results.add(CHINA);
		
		Country TAIWAN = new Country(2050, "Taiwan", s.getCurrencyByShortName("TWD"), "Taipei City",
				new Language[] {s.getLanguageByName("Mandarin"), s.getLanguageByName("Taiwanese")},
				GeoLocations.W_PACIFIC);
		// Taiwan and Japan sit in the Asia block but pass W_PACIFIC, so region checks on the
		// constant will not group them with E_ASIA China.
		results.add(TAIWAN);
		
		Country JAPAN = new Country(2100, "Japan", s.getCurrencyByShortName("YEN"), "Tokyo",
				new Language[] {s.getLanguageByName("Japanese")},
				GeoLocations.W_PACIFIC);
		results.add(JAPAN);
		
		Country TURKMEN = new Country(2101, "Turkmenistan", s.getCurrencyByShortName("TMT"), "Ashgabat",
				new Language[] {s.getLanguageByName("Turkmen")},
				GeoLocations.C_ASIA);
		results.add(TURKMEN);
		
		Country SING = new Country(2102, "Singapore", s.getCurrencyByShortName("SGD"), "Singapore",
				new Language[] {s.getLanguageByName("English"), s.getLanguageByName("Mandarin"), s.getLanguageByName("Malay"), s.getLanguageByName("Tamil")},
				GeoLocations.SE_ASIA);
		results.add(SING);
		
		Country PAKI = new Country(2103, "Pakistan", s.getCurrencyByShortName("PKR"), "Islamabad",
				new Language[] {s.getLanguageByName("English"), s.getLanguageByName("Urdu"), s.getLanguageByName("Pashto"), s.getLanguageByName("Punjabi"),
				s.getLanguageByName("Balochi"), s.getLanguageByName("Saraiki"), s.getLanguageByName("Sindhi")},
				GeoLocations.S_ASIA);
		// Pakistan's array holds seven languages, the longest list in this method; each name is a
		// separate lookup call on the service.
		results.add(PAKI);
		
		Country INDIA = new Country(2104, "India", s.getCurrencyByShortName("INR"), "New Delhi",
				new Language[] {s.getLanguageByName("English"), s.getLanguageByName("Hindi")},
				GeoLocations.S_ASIA);
		results.add(INDIA);
		
		Country THAI = new Country(2105, "Thailand", s.getCurrencyByShortName("THB"), "Bangkok",
				new Language[] {s.getLanguageByName("Thai")},
				GeoLocations.SE_ASIA);
		results.add(THAI);
		
		/****
		 * WEST ASIA
		 */
		Country BAHRAIN = new Country(3000, "Bahrain", s.getCurrencyByShortName("BHD"), "Manama",
				new Language[] {s.getLanguageByName("Arabic")}, GeoLocations.W_PERG);
		// West Asian ids run from 3000; Bahrain and Kuwait use the Persian Gulf constants W_PERG
		// and NW_PERG instead of W_ASIA or SW_ASIA.
		results.add(BAHRAIN);

		Country IRAQ = new Country(3001, "Iraq", s.getCurrencyByShortName("IQD"), "Baghdad",
				new Language[] {s.getLanguageByName("Arabic"), s.getLanguageByName("Kurdish")}, GeoLocations.W_ASIA);
		results.add(IRAQ);

		Country IRAN = new Country(3002, "Iran", s.getCurrencyByShortName("IRR"), "Tehran",
				new Language[] {s.getLanguageByName("Persian")}, GeoLocations.C_ASIA);
		// Iran is given C_ASIA, unlike its West Asia neighbors, though Iraq's neighbor array below
		// still names it.
		results.add(IRAN);

		Country ISRAEL = new Country(3003, "Israel", s.getCurrencyByShortName("ILS"), "Jerusalem",
				new Language[] {s.getLanguageByName("Hebrew"), s.getLanguageByName("Arabic")}, GeoLocations.W_ASIA);
		results.add(ISRAEL);

		Country JORDAN = new Country(3004, "Jordan", s.getCurrencyByShortName("JOD"), "Amman",
				new Language[] {s.getLanguageByName("Arabic")}, GeoLocations.W_ASIA);
		results.add(JORDAN);

		Country KUWAIT = new Country(3005, "Kuwait", s.getCurrencyByShortName("KWD"), "Kuwait City",
				new Language[] {s.getLanguageByName("Arabic")}, GeoLocations.NW_PERG);
		results.add(KUWAIT);

		Country LEB = new Country(3006, "Lebanon", s.getCurrencyByShortName("LBP"), "Beirut",
				new Language[] {s.getLanguageByName("Arabic")}, GeoLocations.W_ASIA);
		results.add(LEB);

		Country OMAN = new Country(3007, "Oman", s.getCurrencyByShortName("OMR"), "Muscat",
				new Language[] {s.getLanguageByName("Arabic")}, GeoLocations.SW_ASIA);
		results.add(OMAN);

		Country SA = new Country(3008, "Saudi Arabia", s.getCurrencyByShortName("SAR"), "Riyadh",
				new Language[] {s.getLanguageByName("English"), s.getLanguageByName("Arabic")}, GeoLocations.SW_ASIA);
		results.add(SA);

		Country UAE = new Country(3009, "United Arab Emirates", s.getCurrencyByShortName("AED"), "Abu Dhabi",
				new Language[] {s.getLanguageByName("Arabic")}, GeoLocations.SW_ASIA);
		results.add(UAE);

		Country QATAR = new Country(3010, "Qatar", s.getCurrencyByShortName("QAR"), "Doha",
				new Language[] {s.getLanguageByName("Arabic")}, GeoLocations.SW_ASIA);
		results.add(QATAR);

		Country SYRIA = new Country(3011, "Syria", s.getCurrencyByShortName("SYP"), "Damascus",
				new Language[] {s.getLanguageByName("Arabic")}, GeoLocations.W_ASIA);
		results.add(SYRIA);

		Country YEM = new Country(3013, "Yemen", s.getCurrencyByShortName("YER"), "Sana‘a",
				new Language[] {s.getLanguageByName("Arabic")}, GeoLocations.SW_ASIA);
		// Yemen, id 3013, is added before Turkey, id 3012, so in the returned list the higher id
		// comes first here.
		results.add(YEM);
		
		// transcontinental
		Country TURKEY = new Country(3012, "Turkey", s.getCurrencyByShortName("TRY"), "Ankara",
				new Language[] {s.getLanguageByName("Turkish")}, GeoLocations.W_ASIA);
		// Turkey must be declared before the relations that follow, because the Iraq and Syria
		// arrays name it. In those relations Saudi Arabia gets seven neighbors; Israel, Jordan,
		// Qatar, Iran and Turkey are named by others but get no array of their own.
		results.add(TURKEY);

		/**
		 * Relations
		 */
		// yemen
		YEM.setNeighboringCountry(new Country[] {SA, OMAN});

		// oman
		OMAN.setNeighboringCountry(new Country[] {SA, YEM, UAE});

		// uae
		UAE.setNeighboringCountry(new Country[] {SA, OMAN});

		// saudi arabia
		SA.setNeighboringCountry(new Country[] {UAE, OMAN, YEM, IRAQ, JORDAN, KUWAIT, QATAR});

		// iraq
		IRAQ.setNeighboringCountry(new Country[] {KUWAIT, SA, IRAN, TURKEY, SYRIA, JORDAN});

		// syria
		SYRIA.setNeighboringCountry(new Country[] {LEB, IRAQ, ISRAEL, JORDAN, TURKEY});
		
		// lebanon
		LEB.setNeighboringCountry(new Country[] {SYRIA, ISRAEL});

		// kuwait
		KUWAIT.setNeighboringCountry(new Country[] {IRAQ, SA});

		/**
		 * AUSTRALIA
		 */
		Country AUS = new Country(5000, "Australia", s.getCurrencyByShortName("AUD"), "Canberra",
				new Language[] {s.getLanguageByName("English")},
				GeoLocations.SW_OF_ASIA);
		// Ids from 5000 cover Australia and the Pacific islands; none of these twelve countries
		// gets a neighbor array in this method.
		results.add(AUS);
		
		Country FIJI = new Country(5001, "Fiji", s.getCurrencyByShortName("FJD"), "Suva",
				new Language[] {s.getLanguageByName("English"), s.getLanguageByName("Fijian"), s.getLanguageByName("Fijian Hindi")},
				GeoLocations.S_PACIFIC);
		results.add(FIJI);
		
		Country KIRIBATI = new Country(5002, "Kiribati", s.getCurrencyByShortName("KID"), "Tarawa",
				new Language[] {s.getLanguageByName("English"), s.getLanguageByName("Gilbertese")},
				GeoLocations.C_PACIFIC);
		results.add(KIRIBATI);
		
		Country AEST = new Country(5003, "American Samoa", s.getCurrencyByShortName("USD"), "Pago Pago",
				new Language[] {s.getLanguageByName("English"), s.getLanguageByName("Samoan")},
				GeoLocations.S_PACIFIC);
		results.add(AEST);
		
		Country NZ = new Country(5004, "New Zealand", s.getCurrencyByShortName("NZD"), "Wellington",
				new Language[] {s.getLanguageByName("English")},
				GeoLocations.SW_PACIFIC);
		// New Zealand, id 5004, is the entry that main singles out by exact name when printing.
		results.add(NZ);
		
		Country GUAM = new Country(5005, "Guam", s.getCurrencyByShortName("USD"), "Hagåtña",
				new Language[] {s.getLanguageByName("English"), s.getLanguageByName("Chamorro")},
				GeoLocations.W_PACIFIC);
		results.add(GUAM);
		
		Country VANUATU = new Country(5006, "Vanuatu", s.getCurrencyByShortName("VUV"), "Port Vila",
				new Language[] {s.getLanguageByName("English"), s.getLanguageByName("French"), s.getLanguageByName("Bislama")},
				GeoLocations.S_PACIFIC);
		results.add(VANUATU);
		
		Country TONGA = new Country(5007, "Tonga", s.getCurrencyByShortName("TOP"), "Nuku?alofa",
				new Language[] {s.getLanguageByName("English"), s.getLanguageByName("Tongan")},
				GeoLocations.S_PACIFIC);
		results.add(TONGA);
		
		Country SAMOA = new Country(5008, "Samoa", s.getCurrencyByShortName("WST"), "Apia",
				new Language[] {s.getLanguageByName("English"), s.getLanguageByName("Samoan")},
				GeoLocations.S_PACIFIC);
		results.add(SAMOA);
		
		Country SOLI = new Country(5009, "Solomon Islands", s.getCurrencyByShortName("SBD"), "Honiara",
				new Language[] {s.getLanguageByName("English")},
				GeoLocations.SW_PACIFIC);
		results.add(SOLI);
		
		Country FP = new Country(5010, "French Polynesia", s.getCurrencyByShortName("XPF"), "Papeet?",
				new Language[] {s.getLanguageByName("French")},
				GeoLocations.S_PACIFIC);
		results.add(FP);
		
		Country MARSHALL_ISLANDS = new Country(5011, "Marshall Islands", s.getCurrencyByShortName("USD"), "Majuro",
				new Language[] {s.getLanguageByName("English"), s.getLanguageByName("Marshallese")},
				GeoLocations.C_PACIFIC);
		// Marshall Islands closes the Pacific group, so the list holds 98 entries at this point.
		results.add(MARSHALL_ISLANDS);
		
		/**
		 * Europe
		 */
		Country NORWAY = new Country(7000, "Norway", s.getCurrencyByShortName("NOK"), "Oslo",
				new Language[] {s.getLanguageByName("Norwegian")},
				GeoLocations.N_EUR);
		// European ids start at 7000, while the European countries created at the top keep their
		// low ids; list position and id depend on where each country is added.
		results.add(NORWAY);

		Country FINLAND = new Country(7001, "Finland", s.getCurrencyByShortName("EUR"), "Helsinki",
				new Language[] {s.getLanguageByName("Finnish"), s.getLanguageByName("Swedish")},
				GeoLocations.N_EUR);
		results.add(FINLAND);

		Country SWEDEN = new Country(7002, "Sweden", s.getCurrencyByShortName("SEK"), "Stockholm",
				new Language[] {s.getLanguageByName("Swedish")}, GeoLocations.N_EUR);
		results.add(SWEDEN);

		Country UK = new Country(7003, "United Kingdom", s.getCurrencyByShortName("GBP"), "London",
				new Language[] {s.getLanguageByName("English")}, GeoLocations.NW_EUR);
		results.add(UK);
		
		Country IRELAND = new Country(7004, "Ireland", s.getCurrencyByShortName("EUR"), "Dublin",
				new Language[] {s.getLanguageByName("English"), s.getLanguageByName("Irish")},
				GeoLocations.NW_EUR);
		results.add(IRELAND);
		
		// Ireland and the UK are linked both ways, each by its own single-element array.
		IRELAND.setNeighboringCountry(new Country[] {UK});

		UK.setNeighboringCountry(new Country[] {IRELAND});
		
		// Norway and Finland name the Russia object added near the start of the method, so the
		// neighbor graph links entries from the start and the end of the list; Russia itself gets
		// no array back.
		NORWAY.setNeighboringCountry(new Country[] {SWEDEN, FINLAND, RUSSIA});
		FINLAND.setNeighboringCountry(new Country[] {SWEDEN, NORWAY, RUSSIA});
		// Sweden names Norway and Finland, and both of those name Sweden, so these three Nordic
		// countries are linked both ways with each other.
		SWEDEN.setNeighboringCountry(new Country[] {NORWAY, FINLAND});

		/**
		 * Africa
		 */
		/**
		 * SOUTHERN AFRICA
		 */
		Country BOTSWANA = new Country(9000, "Botswana", s.getCurrencyByShortName("BWP"), "Gaborone",
				new Language[] {s.getLanguageByName("English"), s.getLanguageByName("Setswana")},
				GeoLocations.S_AFRICA);
		// African ids run from 9000 to 9007, and only the southern African countries are added in
		// this block.
		results.add(BOTSWANA);
		
		Country SAFRICA = new Country(9001, "South Africa", s.getCurrencyByShortName("ZAR"), "Cape Town",
				new Language[] {s.getLanguageByName("English"), s.getLanguageByName("Afrikaans"), s.getLanguageByName("Swazi"), s.getLanguageByName("Tsonga")},
				GeoLocations.S_AFRICA);
		results.add(SAFRICA);
		
		Country SWAZI = new Country(9002, "Swaziland", s.getCurrencyByShortName("SZL"), "Lobamba",
				new Language[] {s.getLanguageByName("English"), s.getLanguageByName("SiSwati")},
				GeoLocations.S_AFRICA);
		results.add(SWAZI);
		
		Country LESOTHO = new Country(9003, "Lesotho", s.getCurrencyByShortName("LSL"), "Maseru",
				new Language[] {s.getLanguageByName("English"), s.getLanguageByName("Sesotho")},
				GeoLocations.S_AFRICA);
		results.add(LESOTHO);
		
		// this country also is neighbor of eastern Africa but only east south.
		Country MOZAM = new Country(9004, "Mozambique", s.getCurrencyByShortName("MZN"), "Maputo",
				new Language[] {s.getLanguageByName("Portuguese")},
				GeoLocations.SE_AFRICA);
		results.add(MOZAM);
		
		Country NAMIBIA = new Country(9005, "Namibia", s.getCurrencyByShortName("NAD"), "Windhoek",
				new Language[] {s.getLanguageByName("English")},
				GeoLocations.SW_AFRICA);
		// Namibia is given SW_AFRICA, which separates it from the S_AFRICA countries when grouping
		// by location.
		results.add(NAMIBIA);
		
		Country ZIMBABWE = new Country(9006, "Zimbabwe", s.getCurrencyByShortName("ZWL"), "Harare",
				new Language[] {s.getLanguageByName("English"), s.getLanguageByName("Ndebele"), s.getLanguageByName("Shona")},
				GeoLocations.S_AFRICA);
		results.add(ZIMBABWE);
		
		Country ZAMBIA = new Country(9007, "Zambia", s.getCurrencyByShortName("ZMK"), "Lusaka",
				new Language[] {s.getLanguageByName("English")},
				GeoLocations.S_AFRICA);
		// Zambia is declared before the relations because Botswana's array below names it.
		results.add(ZAMBIA);
		
		/**
		 * Relations
		 */
		SWAZI.setNeighboringCountry(new Country[] {SAFRICA, MOZAM});
		// South Africa names six neighbors, including Lesotho and Swaziland, and each of those two
		// names South Africa in turn.
		SAFRICA.setNeighboringCountry(new Country[] {BOTSWANA, NAMIBIA, ZIMBABWE, MOZAM, SWAZI, LESOTHO});
		LESOTHO.setNeighboringCountry(new Country[] {SAFRICA});
		// Botswana is the last relation set; Mozambique, Namibia, Zimbabwe and Zambia are named as
		// neighbors here but get no array of their own.
		BOTSWANA.setNeighboringCountry(new Country[] {SAFRICA, ZIMBABWE, NAMIBIA, ZAMBIA});
		
		// The list returned holds 111 countries, each added exactly once, in the order built
		// above; neighbor links are set on the same objects the list holds.
		return results;
	}
	
	/**
	 * Prints the catalogue to standard output; it registers a service itself, so it can be run
	 * alone.
	 */
	public static void main(String args[]) {
		
		// A GeoServiceDefaultImpl backed by GeoDaoInMemoryImpl is registered under the default
		// address before getAllCountries runs, since the builder gets its service through
		// Services.getGeoService at its first step.
		ServiceManager.registerService(GeoService.DEFAULT_SERVICE_ADDRESS, new GeoServiceDefaultImpl(new GeoDaoInMemoryImpl()));
		
		// Loops over a fresh list built by one call, in insertion order starting with Georgia.
		for (Country c : getAllCountries()) {
			
			// The match is exact and case-sensitive, so only the entry named "New Zealand" gets
			// the extra line "a" printed before its name.
			if (c.getName().equals("New Zealand")) {
				System.out.println("a");
			}
			
			System.out.println(c.getName());
			// Each country prints two lines: its plain name, then whatever Country.toString
			// returns for it.
			System.out.println(c.toString());
			
		}
	}
}
