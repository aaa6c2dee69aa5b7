// Stand-in for the game: loads the mod as Forge does, ticks an Overworld and renders frames, printing what the mod did.
package game;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.stream.Stream;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.joml.Vector3f;

public final class StandInGame {
    private final EnumMap<Bus, List<Method>> buses = new EnumMap<>(Bus.class);
    public final FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
    public final RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
    public ServerLevel server;
    public ClientLevel client;

    private StandInGame() {}

    /** Scans the compiled classes for the @Mod class and its subscribers, as Forge does on the client. */
    public static StandInGame load() throws Exception {
        StandInGame game = new StandInGame();
        Path root = Path.of(StandInGame.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, StandInGame.class.getClassLoader()));
            }
        }
        Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst().orElseThrow();
        String modId = modClass.getAnnotation(Mod.class).value();
        try (Reader lang = new InputStreamReader(modClass.getResourceAsStream("/assets/" + modId + "/lang/en_us.json"), StandardCharsets.UTF_8)) {
            JsonParser.parseReader(lang).getAsJsonObject().entrySet().forEach(e -> Component.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
        }
        modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(game.context);
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                for (Method method : type.getMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class)) {
                        game.buses.computeIfAbsent(subscriber.bus(), bus -> new ArrayList<>()).add(method);
                    }
                }
            }
        }
        // Key mappings are registered once, here, on the mod bus; later posts only reach Forge-bus
        // subscribers.
        game.post(Bus.MOD, game.keys);
        return game;
    }

    /** Calls each subscriber on the bus whose parameter takes the event. */
    public void post(Bus bus, Object event) {
        // Subscribers run in getMethods order, which Java leaves unspecified, with no sorting by
        // Forge's event priority.
        for (Method method : buses.getOrDefault(bus, List.of())) {
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** An Overworld with two players 300 blocks apart, and the client's view of it. */
    public void world(long dayTime) {
        server = new ServerLevel(Level.f_46428_, 1L, 64, 320);
        client = new ClientLevel(Level.f_46428_);
        server.dayTime = dayTime;
        client.dayTime = dayTime;
        server.players.add(new ServerPlayer("Alex", 0.5, 65.0, 0.5));
        server.players.add(new ServerPlayer("Steve", 300.5, 65.0, 0.5));
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.f_91073_ = client;
        minecraft.f_91066_ = new Options();
        minecraft.f_91062_ = new Font();
    }

    public void tick() {
        for (Level level : List.of(server, client)) {
            // Both clocks move before any START event, whereas the game advances a level's time
            // inside its tick, between START and END.
            level.dayTime++;
            level.gameTime++;
        }
        for (Level level : List.of(server, client)) {
            // The server and client levels tick one after the other here, rather than on separate
            // threads as in the game.
            post(Bus.FORGE, new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            post(Bus.FORGE, new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
    }

    /** Renders the sky and the GUI with the key of that code held (-1 for none); the quads drawn land in BufferUploader.DRAWN. */
    public GuiGraphics frame(int heldKey) {
        for (KeyMapping mapping : keys.mappings) {
            mapping.down = mapping.key == heldKey;
        }
        BufferUploader.DRAWN.clear();
        // Only the AFTER_SKY stage is posted per frame, where the game posts each stage in turn.
        post(Bus.FORGE, new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, new PoseStack(), 0.0F));
        GuiGraphics graphics = new GuiGraphics();
        // The window is always 320 by 240 GUI pixels, whatever the scale.
        post(Bus.FORGE, new RenderGuiEvent.Post(graphics, new Window(320, 240), 0.0F));
        return graphics;
    }

    /** Arguments: the starting day time (default 0) and the number of ticks (default 72,100). */
    public static void main(String[] args) throws Exception {
        StandInGame game = load();
        game.context.configs.forEach(c -> System.out.println("config " + c.type() + " " + c.fileName()));
        for (KeyMapping k : game.keys.mappings) {
            System.out.printf("key %s: code %d, category %s%n", english(k.name), k.key, english(k.category));
        }
        game.world(args.length > 0 ? Long.parseLong(args[0]) : 0L);
        for (long i = args.length > 1 ? Long.parseLong(args[1]) : 72_100L; i > 0; i--) {
            game.tick();
            long time = game.server.dayTime;
            for (Entity e : game.server.entities) {
                LargeFireball f = (LargeFireball) e;
                System.out.println(time + " asteroid at " + xyz(f.m_20182_()) + " heading " + xyz(f.heading) + " power " + f.power);
            }
            for (ServerPlayer player : game.server.players) {
                player.messages.forEach(m -> System.out.println(time + " chat to " + player.name + ": " + m.text()));
                player.messages.clear();
            }
            for (ServerLevel.Explosion x : game.server.explosions) {
                System.out.println(time + " explosion at " + xyz(x.centre()) + " power " + x.power() + " fire " + x.fire() + " " + x.interaction());
            }
            game.server.entities.clear();
            game.server.explosions.clear();
            if (Math.floorMod(time, 24_000L) == 60 || time % 2_000 == 0) {
                GuiGraphics graphics = game.frame(77);
                for (BufferUploader.Draw d : BufferUploader.DRAWN) {
                    float[] a = d.vertices().get(0);
                    float[] b = d.vertices().get(1);
                    System.out.printf("%d moon half-size %.2f colour %.2f %.2f %.2f%n", time,
                            new Vector3f(a[0], a[1], a[2]).distance(b[0], b[1], b[2]) / 2, d.colour()[0], d.colour()[1], d.colour()[2]);
                }
                graphics.strings.forEach(t -> System.out.println(time + " hud \"" + t.text() + "\""));
            }
        }
        game.post(Bus.FORGE, new LevelEvent.Unload(game.server));
    }

    private static String english(String key) {
        return Component.m_237115_(key).text();
    }

    private static String xyz(Vec3 v) {
        return String.format("%.1f %.1f %.1f", v.f_82479_, v.f_82480_, v.f_82481_);
    }
}
