package ru.renbenor.lightcutterreborn.LISTENERS;

import java.sql.SQLException;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

import ru.renbenor.lightcutterreborn.CONFIGMANAGER.ConfigHolder;
import ru.renbenor.lightcutterreborn.DATA.Getters.Region;
import ru.renbenor.lightcutterreborn.Main;
import ru.renbenor.lightcutterreborn.TREEHOLDER.Animations.TreeHolder;
import ru.renbenor.lightcutterreborn.TREEHOLDER.Restorer.TreeSaver;
import ru.renbenor.lightcutterreborn.UTILS.Parser;

/**
 * Three handlers share each break event. The LOWEST one runs first, so the NORMAL ones see and can
 * change its cancellation.
 */
public class BlockListener implements Listener {

    private final Main plugin;

    public BlockListener(final Main plugin) {
        this.plugin = plugin;
    }
    /**
     * Runs before the other two handlers. In REGION mode it cancels every log or leaf break inside
     * a WorldGuard region, and onLeavesBreak lifts that again for leaves. Drops are turned off
     * when allow-drop is false, unless the player has the drop bypass permission.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onBlockBreakWGMessage(BlockBreakEvent event) {

        Block block = event.getBlock();
        Material blockType = block.getType();

        // Получение всех регионов WG
        String WGRegion;

        // Проверяем, что ломаемый блок является бревном или листвой
        boolean isWood = plugin.getCheckers().isWood(blockType);
        boolean isLeaves = plugin.getCheckers().isLeaves(blockType);
        if (!isWood && !isLeaves) { return; }

        // Регистрируем игрока
        Player player = event.getPlayer();

        // Берем регион WorldGuard
        WGRegion = plugin.getWgRegions().getRegions(player);

        // Получаем значение mode из конфигурации
        String mode = ConfigHolder.getDefaultConfig("woodcutter-settings.mode", String.class);

        // Отмена слома
        if (mode.equalsIgnoreCase("REGION") && WGRegion != null)
            event.setCancelled(true);

        // ВЫПАДЕНИЕ ПРЕДМЕТОВ
        if(!ConfigHolder.getDefaultConfig("woodcutter-settings.allow-drop", Boolean.class) && !player.hasPermission("lightcutter.drop.bypass")) {
            event.setDropItems(false);
        }
    }
    /* вспомогательный ивент, для правильных блоков при сломе листвы */
    @EventHandler
    public void onLeavesBreak(BlockBreakEvent event) {

        // Подготовка
        Block block = event.getBlock();
        Material blockType = block.getType();

        // Получение всех регионов WG

        String WGRegion;

        // Only leaves get their cancellation lifted, so in REGION mode logs inside a region stay
        // cancelled unless onBlockBreak finishes the count.
        boolean isLeaves = plugin.getCheckers().isLeaves(blockType);
        if (!isLeaves) { return; }

        Player player = event.getPlayer();

        // Берем регион WorldGuard
        WGRegion = plugin.getWgRegions().getRegions(player);

        // Получаем значение mode из конфигурации
        String mode = ConfigHolder.getDefaultConfig("woodcutter-settings.mode", String.class);

        // Убираем отмену слома
        if (mode.equalsIgnoreCase("REGION") && WGRegion != null)
            event.setCancelled(false);
    }
    /**
     * In REGION mode each log break in a working region is cancelled until the player's counter
     * reaches zero. Then the player is paid, the tree animation starts and the cooldown is set. In
     * WORLD mode the player is paid only outside every region.
     */
    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {

        // Подготовка
        Block block = event.getBlock();
        Material blockType = block.getType();
        String world;

        // Берем регион WorldGuard
        String WGRegion;

        // Получение настроек
        int needBreak;

        // Only logs reach the counting and payout logic.
        boolean isWood = plugin.getCheckers().isWood(blockType);
        if (!isWood) { return; }

        // Получаем игрока
        Player player = event.getPlayer();

        // Получаем информацию о блоке и мире
        world = event.getBlock().getWorld().getName();
        World worldObject = event.getBlock().getWorld();

        // Проверка на отключение мира в конфигурации
        if (plugin.getDisabledWorlds().contains(world)) return;

        // Проверяем проверки всего возможно для использования плагина
        boolean isReady = plugin.getCheckers().Modes(player);
        if (!isReady) { return; }

        // Регион компоновка
        WGRegion = plugin.getWgRegions().getRegions(player);

        // Получаем значение mode из конфигурации
        String mode = ConfigHolder.getDefaultConfig("woodcutter-settings.mode", String.class);

        // Если события REGION
        if (mode.equalsIgnoreCase("REGION") && plugin.getWorkingRegions().contains(WGRegion) && WGRegion != null) {
            // Проверяем кулдаун игрока
            Region region;
            try {
                region = plugin.getDatabase().getRegion(WGRegion);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
            int cooldownSeconds = region.getCooldown(); // Время кулдауна в секундах

            // cooldownEnd is computed now but stored only after a payout; a cooldown of 30 gives
            // now + 30000 ms.
            long currentTime = System.currentTimeMillis();
            long cooldownEnd = System.currentTimeMillis() + (cooldownSeconds * 1000L);

            boolean hasBypass = player.hasPermission("lightcutter.cooldown.bypass");

            // The cooldown is checked only when no count is running, so a player midway through a
            // count is never stopped by it.
            if (!hasBypass && !plugin.playerBlockCount.containsKey(player)) {
                // Проверяем, есть ли у игрока кулдаун
                if (plugin.playerCooldown.containsKey(player.getUniqueId()) &&
                        plugin.playerCooldown.get(player.getUniqueId()) > currentTime) {
                    // Если кулдаун еще не истек, игрок не может рубить
                    String cooldown = (plugin.playerCooldown.get(player.getUniqueId()) - currentTime) / 1000 + "";
                    // Remaining time is shown in whole seconds, rounded down: 2500 ms left shows
                    // as 2.
                    player.sendMessage(Parser.hex(ConfigHolder.getNotificationMessages("region.cooldown")
                            .replace("%value%", cooldown)));
                    event.setCancelled(true);
                    return;
                }
            }


            // Берем количество рубки для работы плагина в этом же регионе
            needBreak = region.getNeedBreak();

            // Получаем текущее количество блоков, сколько уже сломал игрок в регионке
            int blocksBroken = plugin.playerBlockCount.getOrDefault(player, needBreak);

            // (Уменьшаем количество блоков для выработки) Обновляем текущее количество блоков
            blocksBroken--;
            // A new count starts from needBreak. With needBreak 5 the first four breaks are
            // cancelled and the fifth pays; needBreak 1 or less pays on the first break.
            plugin.playerBlockCount.put(player, blocksBroken);

            // Проверяем, нужно ли заработать
            if (blocksBroken > 0) {
                // Отправляем сообщение игроку о количестве блоков, которые нужно сломать
                plugin.getMessageManager().sendBreakMessage(player);
                TreeSaver.addBrokenBlock();

                // The log stays in place while breaks are still owed.
                event.setCancelled(true);
                return;
            }
            // Если отмена случая, заработок с кулдауном
            plugin.getEconomyManager().depositWithRegion(player, block, WGRegion);

            // The constructor scans the tree into the static maps that the animation and restore
            // tasks read.
            TreeHolder treeHolder = new TreeHolder(plugin, block, worldObject);

            // Работа с блоками в мире - FX / сохранение
            treeHolder.startAnimation(player);

            // Удаляем информацию о блоках игрока в данной рубке, для перезапуска цикла
            plugin.playerBlockCount.remove(player);
            // Removing the counter and setting the cooldown together makes the next break start a
            // new count behind the cooldown.
            plugin.playerCooldown.put(player.getUniqueId(), cooldownEnd);
        } else { // Если события WORLD

            // In WORLD mode a break inside any region pays nothing, and this handler does not
            // cancel it.
            if (mode.equalsIgnoreCase("WORLD")) {
                if (WGRegion != null)  return;
                plugin.getEconomyManager().depositWithoutRegion(player, block);
            }
        }
    }
}
