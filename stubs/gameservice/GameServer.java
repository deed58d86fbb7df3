package gameservice;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

/**
 * 替身：游戏服务器 open.gameservice.example（这里不重建），只答 /services/uc/userInfo。
 * 以 HTTPS 监听 127.0.0.1:443（JVM 默认的 SSLContext，证书由构建生成在 target/gameservice.p12）；
 * 同一个 sid 得到同一个 ucid，新的 sid 得到新的 ucid，没有 sid 时 status 为 "0"。
 * 测试 JVM 由 -Djdk.net.hosts.file=stubs/hosts 把这个主机名指向本机。
 */
public class GameServer {
	private final HttpsServer server;
	private final Map<String, String> ucids = new HashMap<String, String>();

	public GameServer() throws Exception {
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		server.createContext("/services/uc/userInfo", exchange -> {
			String sid = "";
			String query = exchange.getRequestURI().getQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				if (pair.startsWith("sid=")) {
					sid = pair.substring(4);
				}
			}
			String body = "{\"status\":\"0\"}";
			if (!sid.isEmpty()) {
				String ucid;
				synchronized (ucids) {
					ucid = ucids.computeIfAbsent(sid, s -> String.valueOf(100001 + ucids.size()));
				}
				body = "{\"status\":\"1\",\"data\":{\"ucid\":\"" + ucid + "\",\"nickName\":\"玩家" + ucid + "\"}}";
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}
}
