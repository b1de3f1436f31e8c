package me.fullpage.core.data.json;

import java.io.StringWriter;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonWriter;

public class JsonFormatter
{
    /**
     * The same JSON with one member or element a line, each level indented by indent spaces.
     */
    public static String format(String json, int indent) {
        StringWriter out = new StringWriter();
        JsonWriter writer = new JsonWriter(out);
        // indent NUL characters, each turned into a space: indent 2 gives two spaces. A negative
        // indent throws.
        writer.setIndent(new String(new char[indent]).replace('\0', ' '));
        // Without HTML escaping, characters such as < > & are written as they are.
        new GsonBuilder().disableHtmlEscaping().create().toJson(new JsonParser().parse(json), writer);
        return out.toString();
    }
}
