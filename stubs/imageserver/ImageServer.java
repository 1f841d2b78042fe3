// Stand-in for Google's static-map and street-view image server: it answers any request with a
// PNG of one solid colour at the size that the url's size=WxH asks (100x100 without one).
// Clients reach it as their HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
// Run alone: java stubs/imageserver/ImageServer.java 8089
package imageserver;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ImageServer
{
	private static final Pattern SIZE = Pattern.compile("[?&]size=(\\d+)x(\\d+)");

	public static HttpServer start(int port) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange ->
		{
			Matcher size = SIZE.matcher(exchange.getRequestURI().toString());
			boolean sized = size.find();
			BufferedImage image = new BufferedImage(sized ? Integer.parseInt(size.group(1)) : 100, sized ? Integer.parseInt(size.group(2)) : 100, BufferedImage.TYPE_INT_RGB);
			Graphics graphics = image.getGraphics();
			graphics.setColor(new Color(0x4C, 0x8C, 0x4A));
			graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException
	{
		start(Integer.parseInt(args[0]));
		System.out.println("Image server stand-in on 127.0.0.1:" + args[0]);
	}
}
