/*
 * Holds one module per tag and routes Android Message objects between them. registerModule links
 * each module back to this container and stores it under its tag. sendMessage delivers to the one
 * module stored under the target tag, broadcastMessage gives a copy to every stored module, and
 * destroyAll destroys them all and empties the registry.
 */
package vulture.module;

import android.os.Message;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import vulture.module.api.Module;
import vulture.module.api.ModuleContainer;
import vulture.module.api.ModuleTag;

public class ModuleManager implements ModuleContainer {
  private static final Logger LOGGER = Logger.getLogger(ModuleManager.class.getName());

  /**
   * A concurrent map, so broadcasting or destroying can iterate while another thread registers a
   * module without throwing ConcurrentModificationException.
   */
  private Map<ModuleTag, Module> modules = new ConcurrentHashMap<>();

  public void destroyAll() {
    LOGGER.info("Going to destroyModules");
    for (Module module : modules.values()) {
      module.destroy();
    }
    modules.clear();
  }

  @Override
  public void sendMessage(ModuleTag formTag, ModuleTag toTag, Message message) {
    // A tag with no registered module makes the message get dropped without a log entry.
    Module module = getModule(toTag);
    if (module != null) {
      LOGGER.info(String.format("send message from %s to %s, message what = %d", formTag, toTag,
          message.what));
      module.onMessage(formTag, message);
    }
  }

  @Override
  public Module getModule(ModuleTag target) {
    return modules.get(target);
  }

  public void registerModule(Module module) {
    if (module != null && module.getModuleTag() != null) {
      module.setContainer(this);
      // A second module with the same tag replaces the first without destroying it.
      modules.put(module.getModuleTag(), module);
    }
  }

  @Override
  public void broadcastMessage(ModuleTag formTag, Message message) {
    LOGGER.info(String.format("send message from %s , message what = %d", formTag, message.what));
    Iterator<Module> iterator = modules.values().iterator();
    while (iterator.hasNext()) {
      Module module = iterator.next();
      // Message.obtain(message) gives each receiver its own copy, because one Message object
      // cannot sit in several handler queues.
      module.onMessage(formTag, Message.obtain(message));
    }
  }
}
