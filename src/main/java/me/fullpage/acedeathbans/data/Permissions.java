/*
 * Lists the permission nodes the plugin checks, each pairing a node string with a human-readable
 * description; callers read the node through getPermission, as the cuboid selector does with
 * SET_CUBOID.
 */
package me.fullpage.acedeathbans.data;

public enum Permissions {

    DEATH_BAN_COMMAND("base permission for the command", "ace.deathbans.command"),
    SET_CUBOID("permission to set the death ban location cuboid", "ace.deathbans.setcuboid"),
    REVIVE("permission to revive death banned players", "ace.deathbans.revive"),
    LIVES_OTHER("permission to view other player's lives", "ace.deathbans.lives.other"),
    RESET("permission to reset lives", "ace.deathbans.reset"),
    SET("permission to set lives", "ace.deathbans.set"),
    ADD("permission to add lives", "ace.deathbans.add"),
    BAN("permission to death ban a player", "ace.deathbans.ban"),
    SET_LOCATION("permission to set a location", "ace.deathbans.setlocation"),
    RELOAD("reload the configuration files", "ace.deathbans.reload");

    private final String permission;
    private final String description;

    /**
     * Arguments arrive description first and node second, matching the constant declarations,
     * while the fields are declared in the other order.
     */
    Permissions(String description, String permission) {
        this.permission = permission;
        this.description = description;
    }

    public String getPermission() {
        return permission;
    }

    public String getDescription() {
        return description;
    }


}
