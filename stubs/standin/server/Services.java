package standin.server;

import com.badlogic.gdx.utils.JsonValue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Part of the stand-in game server: a group of services that GameServer hands a request to when it
 * doesn't serve it itself. Each method answers null (or false) for a request that isn't its own.
 */
interface Services {

	/** A JSON service of a logged-in character p: the answer's JSON text. */
	default String json(GameServer.Player p, String service, JsonValue req) throws IOException {
		return null;
	}

	/** CommonDo command cmd: the answer's JSON text (GameServer encrypts it where the command is encrypted). */
	default String commonDo(int cmd, JsonValue req) throws IOException {
		return null;
	}

	/** A binary service: true when it wrote the answer to out. */
	default boolean binary(String service, DataInputStream in, DataOutputStream out) throws IOException {
		return false;
	}
}
