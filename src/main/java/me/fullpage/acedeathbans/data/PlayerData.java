/*
 * Persists every XPlayer in the shared map to players.json and restores them at startup. init
 * parses the file into entries keyed by UUID, rebuilds an XPlayer from each valid entry, puts it
 * into the MapHandler map and then calls loopSaveData. saveData rewrites the whole file from that
 * same map. The two methods share no state besides that map and the file name given to the base
 * class.
 */
package me.fullpage.acedeathbans.data;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import me.fullpage.acedeathbans.AceDeathBans;
import me.fullpage.acedeathbans.objects.XPlayer;
import me.fullpage.core.data.AbstractData;
import me.fullpage.core.data.json.JsonConfiguration;
import me.fullpage.core.data.json.JsonFormatter;
import me.fullpage.core.wrappers.FObject;

import org.json.simple.JSONObject;
import org.json.simple.parser.ParseException;

public class PlayerData extends AbstractData {

    public PlayerData() {
        // Passes the file name, a 60-second period and the shared map to the base class.
        super(AceDeathBans.getInstance(), "players.json", 60L, TimeUnit.SECONDS, MapHandler.getxPlayerMap());
    }

    @Override
    public void init() {
        JsonConfiguration config = new JsonConfiguration(getFileName(), true);
        Map<?, ?> m = null;
        try {
            m = config.readFile();
        } catch (IOException | ParseException e) {
            e.printStackTrace();
        }
        // A read or parse failure has already been printed; returning here also skips
        // loopSaveData.
        if (m == null) {
            return;
        }
        // Entries lacking a parsable UUID, a data object, a name or lives are skipped silently;
        // the ban end time and banned flag are optional and keep XPlayer's defaults when absent.
        for (Object o : m.keySet()) {
            UUID id = new FObject(o).asUUID();
            if (id == null) {continue;}
            JSONObject jsonObject = (JSONObject) m.get(o);
            if (jsonObject == null) {continue;}
            String name = new FObject(jsonObject.get("name")).asString();
            if (name == null) {continue;}
            Long lives = new FObject(jsonObject.get("lives")).asLong();
            if (lives == null) {continue;}
            XPlayer xPlayer = new XPlayer(id, name);
            Long deathBanEndMillis = new FObject(jsonObject.get("deathBanEndMillis")).asLong();
            if (deathBanEndMillis != null) {
                xPlayer.setDeathBanEndMillis(deathBanEndMillis);
            }
            Boolean banned = new FObject(jsonObject.get("banned")).asBoolean();
            if (banned != null) {
                xPlayer.setDeathBanned(banned);
            }
            // Math.toIntExact throws ArithmeticException if the stored lives exceed the int range,
            // which ends init at that entry.
            xPlayer.setLives(Math.toIntExact(lives));
            MapHandler.getxPlayerMap().put(id, xPlayer);
        }
        loopSaveData();
    }

    @Override
    public void saveData() {
        JsonConfiguration config = new JsonConfiguration(getFileName(), true);
        FileWriter fileWriter = null;
        try {
            // append is false, so the file is truncated and every save writes the full map,
            // dropping entries that are no longer in it.
            fileWriter = new FileWriter(config.getConfigFile(), false);
            JSONObject uuidJSONObject = new JSONObject();
            for (XPlayer xPlayer : MapHandler.getxPlayerMap().values()) {
                if (xPlayer == null) {
                    continue;
                }
                JSONObject dataJSONObject = new JSONObject();
                dataJSONObject.put("name", xPlayer.getName());
                dataJSONObject.put("lives", xPlayer.getLives());
                dataJSONObject.put("banned", xPlayer.isDeathBanned());
                dataJSONObject.put("deathBanEndMillis", xPlayer.getDeathBanEndMillis());
                // Keys are the player UUIDs, which init parses back with asUUID.
                uuidJSONObject.put(xPlayer.getUuid(), dataJSONObject);
            }
            try {
                fileWriter.write(JsonFormatter.format(uuidJSONObject.toJSONString(), 2));
            } catch (NoClassDefFoundError e) {
                fileWriter.write(uuidJSONObject.toJSONString());
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Flushing and closing in finally runs even after a write failure, so the handle is
            // released.
            if (fileWriter != null) {
                try {
                    fileWriter.flush();
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
