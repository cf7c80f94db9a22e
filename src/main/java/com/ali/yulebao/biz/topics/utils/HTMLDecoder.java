/*
 * Turns text containing HTML character references back into plain characters.
 * HTMLEntitiesCodec.HTML40 builds its name map once, at class load, from the name and number
 * pairs. decode scans the text left to right and hands each candidate between '&' and the next ';'
 * to lookup. Numeric references are parsed as decimal or hex and checked as code points, while
 * names are looked up in the map. Text that cannot be resolved is copied unchanged.
 */
package com.ali.yulebao.biz.topics.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Decodes HTML character references: the named entities of HTML 4.0 and numeric references
 * (&#NNN; and &#xHH;). Unknown or unterminated references are kept as they are.
 */
public class HTMLDecoder {

    /**
     * The constructor is private, so callers use the shared HTML40 instance.
     */
    public static class HTMLEntitiesCodec {

        /** The 252 named character entities of HTML 4.0, as name and code point. */
        private static final String[] HTML40_ENTITIES = {
            "quot", "34", "amp", "38", "lt", "60", "gt", "62", "nbsp", "160", "iexcl", "161",
            "cent", "162", "pound", "163", "curren", "164", "yen", "165", "brvbar", "166", "sect", "167",
            "uml", "168", "copy", "169", "ordf", "170", "laquo", "171", "not", "172", "shy", "173",
            "reg", "174", "macr", "175", "deg", "176", "plusmn", "177", "sup2", "178", "sup3", "179",
            "acute", "180", "micro", "181", "para", "182", "middot", "183", "cedil", "184", "sup1", "185",
            "ordm", "186", "raquo", "187", "frac14", "188", "frac12", "189", "frac34", "190",
            "iquest", "191", "Agrave", "192", "Aacute", "193", "Acirc", "194", "Atilde", "195",
            "Auml", "196", "Aring", "197", "AElig", "198", "Ccedil", "199", "Egrave", "200",
            "Eacute", "201", "Ecirc", "202", "Euml", "203", "Igrave", "204", "Iacute", "205",
            "Icirc", "206", "Iuml", "207", "ETH", "208", "Ntilde", "209", "Ograve", "210", "Oacute", "211",
            "Ocirc", "212", "Otilde", "213", "Ouml", "214", "times", "215", "Oslash", "216",
            "Ugrave", "217", "Uacute", "218", "Ucirc", "219", "Uuml", "220", "Yacute", "221",
            "THORN", "222", "szlig", "223", "agrave", "224", "aacute", "225", "acirc", "226",
            "atilde", "227", "auml", "228", "aring", "229", "aelig", "230", "ccedil", "231",
            "egrave", "232", "eacute", "233", "ecirc", "234", "euml", "235", "igrave", "236",
            "iacute", "237", "icirc", "238", "iuml", "239", "eth", "240", "ntilde", "241", "ograve", "242",
            "oacute", "243", "ocirc", "244", "otilde", "245", "ouml", "246", "divide", "247",
            "oslash", "248", "ugrave", "249", "uacute", "250", "ucirc", "251", "uuml", "252",
            "yacute", "253", "thorn", "254", "yuml", "255", "OElig", "338", "oelig", "339",
            "Scaron", "352", "scaron", "353", "Yuml", "376", "fnof", "402", "circ", "710", "tilde", "732",
            "Alpha", "913", "Beta", "914", "Gamma", "915", "Delta", "916", "Epsilon", "917", "Zeta", "918",
            "Eta", "919", "Theta", "920", "Iota", "921", "Kappa", "922", "Lambda", "923", "Mu", "924",
            "Nu", "925", "Xi", "926", "Omicron", "927", "Pi", "928", "Rho", "929", "Sigma", "931",
            "Tau", "932", "Upsilon", "933", "Phi", "934", "Chi", "935", "Psi", "936", "Omega", "937",
            "alpha", "945", "beta", "946", "gamma", "947", "delta", "948", "epsilon", "949", "zeta", "950",
            "eta", "951", "theta", "952", "iota", "953", "kappa", "954", "lambda", "955", "mu", "956",
            "nu", "957", "xi", "958", "omicron", "959", "pi", "960", "rho", "961", "sigmaf", "962",
            "sigma", "963", "tau", "964", "upsilon", "965", "phi", "966", "chi", "967", "psi", "968",
            "omega", "969", "thetasym", "977", "upsih", "978", "piv", "982", "ensp", "8194",
            "emsp", "8195", "thinsp", "8201", "zwnj", "8204", "zwj", "8205", "lrm", "8206", "rlm", "8207",
            "ndash", "8211", "mdash", "8212", "lsquo", "8216", "rsquo", "8217", "sbquo", "8218",
            "ldquo", "8220", "rdquo", "8221", "bdquo", "8222", "dagger", "8224", "Dagger", "8225",
            "bull", "8226", "hellip", "8230", "permil", "8240", "prime", "8242", "Prime", "8243",
            "lsaquo", "8249", "rsaquo", "8250", "oline", "8254", "frasl", "8260", "euro", "8364",
            "image", "8465", "weierp", "8472", "real", "8476", "trade", "8482", "alefsym", "8501",
            "larr", "8592", "uarr", "8593", "rarr", "8594", "darr", "8595", "harr", "8596",
            "crarr", "8629", "lArr", "8656", "uArr", "8657", "rArr", "8658", "dArr", "8659",
            "hArr", "8660", "forall", "8704", "part", "8706", "exist", "8707", "empty", "8709",
            "nabla", "8711", "isin", "8712", "notin", "8713", "ni", "8715", "prod", "8719", "sum", "8721",
            "minus", "8722", "lowast", "8727", "radic", "8730", "prop", "8733", "infin", "8734",
            "ang", "8736", "and", "8743", "or", "8744", "cap", "8745", "cup", "8746", "int", "8747",
            "there4", "8756", "sim", "8764", "cong", "8773", "asymp", "8776", "ne", "8800",
            "equiv", "8801", "le", "8804", "ge", "8805", "sub", "8834", "sup", "8835", "nsub", "8836",
            "sube", "8838", "supe", "8839", "oplus", "8853", "otimes", "8855", "perp", "8869",
            "sdot", "8901", "lceil", "8968", "rceil", "8969", "lfloor", "8970", "rfloor", "8971",
            "lang", "9001", "rang", "9002", "loz", "9674", "spades", "9824", "clubs", "9827",
            "hearts", "9829", "diams", "9830"
        };

        public static final HTMLEntitiesCodec HTML40 = new HTMLEntitiesCodec(HTML40_ENTITIES);

        /** Longest entity name looked at after '&', e.g. "thetasym". */
        private static final int MAX_NAME_LENGTH = 10;

        /**
         * Maps an entity name to its code point; it is filled only in the constructor and only
         * read afterwards.
         */
        private final Map<String, Integer> mEntities = new HashMap<String, Integer>();

        private HTMLEntitiesCodec(String[] entities) {
            // The array is read as name, number pairs; the i + 1 bound skips an unpaired trailing
            // name, and a repeated name keeps its later value.
            for (int i = 0; i + 1 < entities.length; i += 2) {
                // Integer.valueOf needs each number to be decimal text, or class loading fails
                // with NumberFormatException.
                mEntities.put(entities[i], Integer.valueOf(entities[i + 1]));
            }
        }

        /**
         * "a &lt; b &amp;&#169;" gives "a < b &\u00a9". A null string gives null.
         */
        public String decode(String text) {
            // When there is no '&', the same instance is returned without building a copy.
            if (text == null || text.indexOf('&') < 0) {
                return text;
            }
            StringBuilder sb = new StringBuilder(text.length());
            int i = 0;
            int len = text.length();
            while (i < len) {
                char c = text.charAt(i);
                if (c == '&') {
                    // Only the first ';' after the '&' counts, so in "&a b;" the candidate is "a
                    // b", which lookup rejects.
                    int semi = text.indexOf(';', i + 1);
                    // This rejects an empty name ("&;") and candidates longer than
                    // MAX_NAME_LENGTH; in both cases the '&' is copied and scanning resumes at the
                    // next character.
                    if (semi > i + 1 && semi - i - 1 <= MAX_NAME_LENGTH) {
                        // The condition above makes the name at least one character long, which
                        // lookup's charAt(0) relies on.
                        int codePoint = lookup(text.substring(i + 1, semi));
                        if (codePoint >= 0) {
                            // Code points above 0xFFFF become a surrogate pair; "&#x1F600;" adds
                            // two chars.
                            sb.appendCodePoint(codePoint);
                            // Scanning resumes after the ';', so decoded output is never
                            // rescanned: "&amp;lt;" gives "&lt;", not "<".
                            i = semi + 1;
                            continue;
                        }
                    }
                }
                // This line copies ordinary characters and any '&' whose reference did not
                // resolve.
                sb.append(c);
                i++;
            }
            return sb.toString();
        }

        /** The code point of a reference without '&' and ';', or -1. */
        private int lookup(String name) {
            if (name.charAt(0) == '#') {
                try {
                    int codePoint;
                    // After '#', an 'x' or 'X' selects hex: "#xA9" gives 169, the same as "#169".
                    if (name.length() > 1 && (name.charAt(1) == 'x' || name.charAt(1) == 'X')) {
                        // "#x" alone leaves an empty string, which throws NumberFormatException
                        // and ends up as -1.
                        codePoint = Integer.parseInt(name.substring(2), 16);
                    } else {
                        // parseInt accepts a leading sign, so "#-5" parses to -5 and is then
                        // rejected by the code point check.
                        codePoint = Integer.parseInt(name.substring(1));
                    }
                    // Values above Character.MAX_CODE_POINT, or negative, give -1, which leaves
                    // the text unchanged.
                    return Character.isValidCodePoint(codePoint) ? codePoint : -1;
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
            // Name lookup is case-sensitive: "Alpha" and "alpha" map to different code points.
            Integer codePoint = mEntities.get(name);
            return codePoint == null ? -1 : codePoint.intValue();
        }
    }
}
