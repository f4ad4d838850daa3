// Stands in for the host (Minecraft with NeoForge): loads the mods, runs a flat world with one player, and takes a player's actions.
package host;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Host {
    public static final Queue<Runnable> SERVER_TASKS = new ConcurrentLinkedQueue<>(), CLIENT_TASKS = new ConcurrentLinkedQueue<>();
    public static final List<ModContainer> MODS = new ArrayList<>();
    public static final List<BuildCreativeModeTabContentsEvent> CREATIVE_TABS = new ArrayList<>();
    private static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());
    public static ServerLevel serverLevel;
    public static ServerPlayer serverPlayer;
    public static CommandDispatcher<CommandSourceStack> dispatcher;
    private static Minecraft minecraft;
    private static LocalPlayer localPlayer;

    public static synchronized void print(String line) {
        System.out.println(line);
        LOG.add(line);
    }

    public static void dropped(ItemStack stack, BlockPos pos) { print("[world] " + stack + " dropped at " + pos.toShortString()); }

    /** Loads the mods found by their META-INF/neoforge.mods.toml, then the world with Dev at 0 64 0. Once a JVM. */
    public static synchronized void start() throws Exception {
        if (minecraft != null) return;
        Items.AIR.toString();
        // All mods share this one bus; NeoForge gives each mod its own mod event bus, so here a
        // mod-bus event reaches every mod's listeners.
        IEventBus modBus = IEventBus.create();
        for (Class<?> type : modClasses()) {
            if (type.getAnnotation(Mod.class) instanceof Mod mod) {
                ModContainer container = new ModContainer(mod.value());
                MODS.add(container);
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && List.of(subscriber.value()).contains(Dist.CLIENT)) subscribe(type, modBus);
        }
        BuiltInRegistries.IN_ORDER.forEach(registry -> modBus.post(new RegisterEvent(registry)));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new FMLCommonSetupEvent());
        minecraft = new Minecraft();
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterMenuScreensEvent());
        CreativeModeTabs.ALL.forEach(tab -> CREATIVE_TABS.add(modBus.post(new BuildCreativeModeTabContentsEvent(tab))));
        for (ModContainer mod : MODS) {
            for (ModConfig config : mod.getConfigs()) {
                config.spec().load(Paths.get("config", config.getFileName()));
                // Posted once per config with no argument naming it; NeoForge's Loading event
                // carries its ModConfig and goes to the owning mod's bus.
                modBus.post(new ModConfigEvent.Loading());
            }
        }
        dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        serverLevel = new ServerLevel();
        UUID uuid = UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes());
        serverPlayer = new ServerPlayer(serverLevel, uuid, "Dev");
        ClientLevel clientLevel = new ClientLevel();
        localPlayer = new LocalPlayer(clientLevel, uuid, "Dev");
        minecraft.level = clientLevel;
        login();
    }

    private static List<Class<?>> modClasses() throws IOException, URISyntaxException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        for (URL toml : Collections.list(Host.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            Path root = Paths.get(toml.toURI()).getParent().getParent();
            List<String> names;
            try (Stream<Path> files = Files.walk(root)) {
                names = files.map(p -> root.relativize(p).toString()).filter(n -> n.endsWith(".class")).sorted().toList();
            }
            for (String name : names) classes.add(Class.forName(name.replace('/', '.').replaceAll("\\.class$", ""), false, Host.class.getClassLoader()));
        }
        return classes;
    }

    /** Registers the static @SubscribeEvent methods of a class on the bus of their event. */
    private static void subscribe(Class<?> type, IEventBus modBus) {
        for (Method method : type.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || method.getParameterCount() != 1) continue;
            Class<?> eventType = method.getParameterTypes()[0];
            method.setAccessible(true);
            Consumer<Event> listener = event -> {
                if (!eventType.isInstance(event)) return;
                try {
                    method.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            };
            (IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS).addListener(listener);
        }
    }

    public static void login() {
        serverPlayer.setPos(0, 64, 0);
        localPlayer.setPos(0, 64, 0);
        serverPlayer.connection = new ServerGamePacketListenerImpl();
        serverLevel.players().add(serverPlayer);
        minecraft.player = localPlayer;
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(serverPlayer));
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(localPlayer));
        print("[host] Dev joined the world at 0 64 0");
    }

    public static void logout() {
        minecraft.setScreenAndShow(null);
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(localPlayer));
        minecraft.player = null;
        serverPlayer.closeContainer();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(serverPlayer));
        serverLevel.players().remove(serverPlayer);
        serverPlayer.connection = null;
        print("[host] Dev left the world");
    }

    /** One game tick: the server's queue and time, then the client's queue, tick event and sound. */
    public static void tick() {
        // Server work and then client work run in turn on the caller's thread, one tick per call;
        // the game's server ticks on its own thread, 20 times a second.
        for (Runnable task; (task = SERVER_TASKS.poll()) != null; ) task.run();
        if (!minecraft.isPaused()) {
            serverLevel.tickTime();
            minecraft.level.tickTime();
        }
        // The client's first 36 slots are copied from the server each tick; the game syncs the
        // client inventory through packets instead.
        for (int i = 0; i < 36; i++) localPlayer.getInventory().setItem(i, serverPlayer.getInventory().getItem(i).copy());
        for (Runnable task; (task = CLIENT_TASKS.poll()) != null; ) task.run();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        minecraft.getSoundManager().tick();
    }

    /** Takes one action, then ticks; returns what was printed meanwhile. */
    public static List<String> run(String line) throws Exception {
        int from = LOG.size();
        act(line.stripLeading());
        tick();
        synchronized (LOG) {
            return new ArrayList<>(LOG.subList(from, LOG.size()));
        }
    }

    private static void act(String line) throws Exception {
        String verb = line.split(" ", 2)[0];
        String raw = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "", rest = raw.strip();
        Screen screen = minecraft.gui.screen();
        switch (verb) {
            case "", "tick" -> { for (int i = 1; i < (rest.isEmpty() ? 1 : Integer.parseInt(rest)); i++) tick(); }
            // Sleeps real time without ticking, so game time and queued tasks wait until the run's
            // own tick.
            case "wait" -> Thread.sleep(Long.parseLong(rest));
            case "complete" -> {
                var suggestions = dispatcher.getCompletionSuggestions(dispatcher.parse(raw.substring(1), new CommandSourceStack(serverPlayer))).join();
                print("[suggestions] " + String.join(" ", suggestions.getList().stream().map(Suggestion::getText).toList()));
            }
            case "give" -> give(rest);
            case "tooltip" -> localPlayer.getItemInHand(InteractionHand.MAIN_HAND).getTooltipLines(Item.TooltipContext.EMPTY, localPlayer, TooltipFlag.NORMAL)
                    .forEach(c -> print("[tooltip] " + c.getString().replaceAll("\u00a7.", "")));
            case "place" -> place(rest);
            case "break" -> serverLevel.removeBlock(pos(rest));
            case "use" -> use(pos(rest));
            case "tp" -> {
                BlockPos p = pos(rest);
                serverPlayer.setPos(p.getX(), p.getY(), p.getZ());
                localPlayer.setPos(p.getX(), p.getY(), p.getZ());
            }
            case "screen" -> printScreen(screen);
            case "click" -> {
                Button button = widgets(screen, Button.class).stream().filter(b -> b.getMessage().getString().strip().equals(rest)).findFirst().orElse(null);
                if (button == null) print("[host] no button " + rest);
                else button.onPress();
            }
            case "select" -> select(screen, rest);
            case "type" -> {
                EditBox box = widgets(screen, EditBox.class).stream().findFirst().orElse(null);
                if (box == null) print("[host] no text field");
                else {
                    screen.setFocused(box);
                    box.setValue("");
                    rest.codePoints().forEach(c -> { // each key is pressed, then its character typed if the screen is still open
                        screen.keyPressed(new KeyEvent(Character.toUpperCase(c)));
                        if (minecraft.gui.screen() == screen) screen.charTyped(new CharacterEvent(c));
                    });
                }
            }
            case "shift" -> {
                AbstractContainerMenu menu = serverPlayer.containerMenu;
                if (menu == null) print("[host] no open menu");
                else menu.quickMoveStack(serverPlayer, Integer.parseInt(rest));
            }
            case "esc" -> { if (screen != null) screen.keyPressed(new KeyEvent(KeyEvent.ESCAPE)); }
            case "pause" -> { if (screen == null) minecraft.setScreenAndShow(new PauseScreen()); }
            case "unpause" -> { if (screen instanceof PauseScreen) screen.onClose(); }
            case "sounds" -> {
                List<String> sources = minecraft.getSoundManager().sources();
                if (sources.isEmpty()) print("[sounds] none");
                sources.forEach(s -> print("[sounds] " + s));
            }
            case "logout" -> logout();
            case "login" -> login();
            default -> {
                if (!verb.startsWith("/")) {
                    print("[host] unknown action " + verb);
                    return;
                }
                try {
                    dispatcher.execute(line.strip().substring(1), new CommandSourceStack(serverPlayer));
                } catch (CommandSyntaxException e) {
                    // Only the exception's message is printed as chat; the game also shows where
                    // in the command parsing failed.
                    print("[chat] " + e.getMessage());
                }
            }
        }
    }

    private static BlockPos pos(String text) {
        String[] p = text.trim().split("\\s+");
        return new BlockPos(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    private static void give(String rest) {
        String[] parts = rest.split(" ", 2);
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(parts[0]));
        if (item == null) {
            print("[host] unknown item " + parts[0]);
            return;
        }
        ItemStack stack = new ItemStack(item);
        if (parts.length > 1) {
            CompoundTag tag = new CompoundTag();
            Matcher m = Pattern.compile("(\\w+):\"([^\"]*)\"").matcher(parts[1]);
            while (m.find()) tag.putString(m.group(1), m.group(2));
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        }
        // Replaces whatever slot 0 held; the game's give command adds the stack to the inventory.
        serverPlayer.getInventory().setItem(0, stack);
        print("[host] Dev holds " + stack);
    }

    private static void place(String rest) {
        Matcher m = Pattern.compile("([^\\[\\s]+)(?:\\[([^]]*)])?\\s+(.+)").matcher(rest);
        Block block = m.matches() ? BuiltInRegistries.BLOCK.getValue(Identifier.parse(m.group(1))) : null;
        if (block == null) {
            print("[host] unknown block " + rest);
            return;
        }
        BlockPos pos = pos(m.group(3));
        BlockState state = block.getStateForPlacement(new BlockPlaceContext(serverLevel, serverPlayer, pos));
        for (String pair : m.group(2) == null ? new String[0] : m.group(2).split(",")) {
            String[] kv = pair.split("=");
            for (Property<?> property : state.getProperties()) if (property.getName().equals(kv[0].strip())) state = with(state, property, kv[1].strip());
        }
        serverLevel.setBlock(pos, state);
        print("[host] placed " + state + " at " + pos.toShortString());
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) {
        return property.getValue(value).map(v -> state.setValue(property, v)).orElse(state);
    }

    /** A right-click on a block, first on the client and then on the server, as the game does: the block's use, else the held item's. */
    private static void use(BlockPos pos) {
        if (!serverPlayer.canInteractWithBlock(pos, 1.0)) {
            print("[host] " + pos.toShortString() + " is out of reach");
            return;
        }
        for (Player player : List.of(localPlayer, serverPlayer)) {
            Level level = player.level();
            BlockState state = level.getBlockState(pos);
            player.lookAt(pos);
            if (!state.getBlock().use(state, level, player, new BlockHitResult(pos)).consumesAction()) {
                ItemStack held = player.getItemInHand(InteractionHand.MAIN_HAND);
                // The held item's use is tried straight after an unconsumed block use; the game
                // first tries the item's useOn for the clicked block.
                if (!held.isEmpty()) held.getItem().use(level, player, InteractionHand.MAIN_HAND);
            }
        }
    }

    private static <T> List<T> widgets(Screen screen, Class<T> type) {
        return screen == null ? List.of() : screen.children().stream().filter(type::isInstance).map(type::cast).toList();
    }

    private static void printScreen(Screen screen) {
        if (screen == null) {
            print("[screen] none");
            return;
        }
        print("[screen] " + screen.getClass().getSimpleName() + ": " + screen.getTitle().getString());
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, -1, -1, 0);
        graphics.textures().forEach(t -> print("  [texture] " + t));
        for (GuiGraphicsExtractor.Text t : graphics.texts()) {
            if (t.x() >= 0 && t.y() >= 0 && t.x() < screen.width && t.y() < screen.height) print("  [text] " + t.text());
        }
        for (GuiEventListener child : screen.children()) {
            if (child instanceof Button b) print("  [button] " + b.getMessage().getString().strip());
            if (child instanceof EditBox e) print("  [text field] " + e.getValue());
        }
        if (screen instanceof AbstractContainerScreen<?> containerScreen) {
            for (Slot slot : containerScreen.getMenu().slots) if (slot.hasItem()) print("  [slot " + slot.index + "] " + slot.getItem());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void select(Screen screen, String text) {
        for (ObjectSelectionList list : widgets(screen, ObjectSelectionList.class)) {
            for (Object row : list.children()) {
                ObjectSelectionList.Entry entry = (ObjectSelectionList.Entry) row;
                GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
                entry.extractContent(graphics, -1, -1, false, 0);
                if (entry.getNarration().getString().equals(text) || graphics.texts().stream().anyMatch(t -> t.text().equals(text))) {
                    list.click(entry);
                    return;
                }
            }
        }
        print("[host] no row " + text);
    }

}
