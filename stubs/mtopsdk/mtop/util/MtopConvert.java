// Stand-in for the mtop client SDK's converter: a reply's JSON body to the app's reply class (Gson, which fills private fields and resolves the generic reply bases).
package mtopsdk.mtop.util;

import com.google.gson.Gson;

import java.nio.charset.Charset;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopConvert {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Gson GSON = new Gson();

    /** Null when the body is missing or does not parse as the class. */
    public static <T> T jsonToOutputDO(byte[] json, Class<T> outClass) {
        if (json == null || json.length == 0 || outClass == null) {
            return null;
        }
        try {
            return GSON.fromJson(new String(json, UTF8), outClass);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static BaseOutDo mtopResponseToOutputDO(MtopResponse response, Class<?> outClass) {
        if (response == null || outClass == null || !BaseOutDo.class.isAssignableFrom(outClass)) {
            return null;
        }
        return (BaseOutDo) jsonToOutputDO(response.getBytedata(), outClass);
    }
}
