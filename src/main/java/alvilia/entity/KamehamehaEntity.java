/*
 * Implements a gravity-free energy projectile whose power and tier scale its damage and particles.
 * On the server, each tick first checks for a collision, then discards the projectile once it has
 * lived more than 100 ticks, and otherwise moves it by its velocity and leaves a particle trail. A
 * collision damages the struck entity unless it is the owner, bursts impact particles and removes
 * the projectile. Power, tier and age are written to and read back from NBT, so a reloaded
 * projectile keeps its strength and remaining lifetime.
 */
package alvilia.entity;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1675;
import net.minecraft.class_1676;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3966;

import alvilia.SuperSaiyanFeast;

public class KamehamehaEntity extends class_1676 {
    private float power = 1.0f;
    private int tier = 1;
    /**
     * Age in ticks; it is incremented on both sides but only checked on the server.
     */
    private int ticksAlive = 0;
    
    /**
     * Type-and-world constructor; power and tier stay at 1 until the NBT reader or the setters
     * change them.
     */
    public KamehamehaEntity(class_1299<? extends KamehamehaEntity> entityType, class_1937 world) {
        super(entityType, world);
    }
    
    /**
     * Places the projectile at the owner's horizontal position, 0.1 below eye height, and turns
     * off gravity. No velocity is set here, so the caller supplies it.
     */
    public KamehamehaEntity(class_1937 world, class_1309 owner, float power, int tier) {
        super(SuperSaiyanFeast.KAMEHAMEHA_ENTITY_TYPE, world);
        this.method_7432(owner);
        this.power = power;
        this.tier = tier;
        this.method_5814(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
        this.method_5875(true);
    }
    
    public void setPower(float power) {
        this.power = power;
    }
    
    public void setTier(int tier) {
        this.tier = tier;
    }
    
    /**
     * Registers no tracked data; power and tier live only in plain fields.
     */
    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }
    
    @Override
    public void method_5773() {
        super.method_5773();
        ticksAlive++;
        
        if (!this.method_37908().field_9236) {
            // Collision is tested before the move, so a hit found here calls the collision
            // handler, which normally discards the projectile.
            class_239 hitResult = class_1675.method_49997(this, this::method_26958);
            if (hitResult.method_17783() != class_239.class_240.field_1333) {
                this.method_7488(hitResult);
            }
            
            // Despawn after 5 seconds (100 ticks)
            if (ticksAlive > 100) {
                // The check is strict, so removal happens on the 101st tick, about five seconds at
                // 20 ticks per second.
                this.method_31472();
                return;
            }
            
            class_243 velocity = this.method_18798();
            // Position is advanced by adding the velocity directly, one step per server tick.
            this.method_5814(this.method_23317() + velocity.field_1352, this.method_23318() + velocity.field_1351, this.method_23321() + velocity.field_1350);
            
            // Spawn particles along the path
            if (this.method_37908() instanceof class_3218 serverWorld) {
                spawnTrailParticles(serverWorld);
            }
        }
    }
    
    private void spawnTrailParticles(class_3218 world) {
        double x = this.method_23317();
        double y = this.method_23318();
        double z = this.method_23321();
        
        // Power scales the trail: at power 1 the dust size is 1.5 and the base count is 7, so the
        // four layers get 7, 5, 3 and 2 particles.
        float size = 1.0f + (power * 0.5f);
        int particleCount = (int) (5 + power * 2);
        
        // Blue energy particles
        world.method_65096(new class_2390(0x00BFFF, size), 
            x, y, z, particleCount, 0.1, 0.1, 0.1, 0.01);
        
        // Inner blue core particles
        world.method_65096(new class_2390(0x1E90FF, size * 0.8f), 
            x, y, z, particleCount - 2, 0.08, 0.08, 0.08, 0.01);
        
        // Energy sparks
        world.method_65096(class_2398.field_29644, 
            x, y, z, particleCount / 2, 0.1, 0.1, 0.1, 0.1);
        
        world.method_65096(class_2398.field_11207, 
            x, y, z, particleCount / 3, 0.05, 0.05, 0.05, 0.02);
    }
    
    @Override
    protected void method_7488(class_239 hitResult) {
        super.method_7488(hitResult);
        
        if (!this.method_37908().field_9236) {
            if (hitResult.method_17783() == class_239.class_240.field_1331) {
                class_3966 entityHit = (class_3966) hitResult;
                class_1297 target = entityHit.method_17782();
                
                // Don't hit owner
                if (target == this.method_24921()) {
                    // Returning before the discard lets the projectile keep flying instead of
                    // vanishing inside its own shooter.
                    return;
                }
                
                // Deal massive damage based on tier and power
                float damage = 5.0f + (power * 3.0f) + (tier * 2.0f);
                // Damage is 5, plus 3 per point of power, plus 2 per tier; power 2 at tier 3 gives
                // 5 + 6 + 6 = 17.
                class_1282 damageSource = this.method_48923().method_48831();
                // The cast relies on this branch running only when the world is not the client
                // side.
                target.method_64397((class_3218) this.method_37908(), damageSource, damage);
            }
            
            // Spawn explosion particles
            if (this.method_37908() instanceof class_3218 serverWorld) {
                spawnImpactParticles(serverWorld);
            }
            
            // Every hit other than the owner, block or entity, ends the projectile after the
            // impact particles.
            this.method_31472();
        }
    }
    
    private void spawnImpactParticles(class_3218 world) {
        double x = this.method_23317();
        double y = this.method_23318();
        double z = this.method_23321();
        
        // At power 1 this gives 30 burst particles of size 2.0 and 3 large explosion particles;
        // the halved counts round down.
        int explosionParticles = (int) (20 + power * 10);
        float explosionSize = 1.5f + (power * 0.5f);
        
        // Large explosion particles
        world.method_65096(class_2398.field_11236, 
            x, y, z, 2 + (int)power, 0.1, 0.1, 0.1, 0.0);
        
        // Blue energy burst
        world.method_65096(new class_2390(0x00BFFF, explosionSize), 
            x, y, z, explosionParticles, 0.5, 0.5, 0.5, 0.1);
        
        // Inner blue burst
        world.method_65096(new class_2390(0x1E90FF, explosionSize * 0.8f), 
            x, y, z, explosionParticles / 2, 0.4, 0.4, 0.4, 0.08);
        
        // Sparkles
        world.method_65096(class_2398.field_29644, 
            x, y, z, explosionParticles, 0.6, 0.6, 0.6, 0.2);
        
        world.method_65096(class_2398.field_11207, 
            x, y, z, explosionParticles / 2, 0.4, 0.4, 0.4, 0.15);
        
        world.method_65096(class_2398.field_17909, 
            x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
    }
    
    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10548("Power", power);
        nbt.method_10569("Tier", tier);
        // Saving the age keeps the 100-tick limit counting from where it stopped after a reload.
        nbt.method_10569("TicksAlive", ticksAlive);
    }
    
    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        // The defaults match the field initialisers, so data missing a key loads as power 1, tier
        // 1 and age 0.
        this.power = nbt.method_10583("Power").orElse(1.0f);
        this.tier = nbt.method_10550("Tier").orElse(1);
        this.ticksAlive = nbt.method_10550("TicksAlive").orElse(0);
    }
}
