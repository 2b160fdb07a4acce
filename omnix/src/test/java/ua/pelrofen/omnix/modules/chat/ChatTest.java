/*
 * Tests /lang. The chosen language is kept per player across a restart. A message from another
 * player reaches each recipient with a language tagged with that code, such as "[uk]". The sender
 * and recipients set to none get the original text. When the translator cannot be reached, every
 * recipient sees the original.
 */
package ua.pelrofen.omnix.modules.chat;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import ua.pelrofen.omnix.ServerTest;

class ChatTest extends ServerTest {

    @Test
    void langIsStoredAcrossRestart() {
        // A bare /lang prints the usage and the current value, and "UK" is stored and reported in
        // lower case.
        String out = run("join Bob", "Bob /lang", "Bob /lang UK");
        assertHas(out, "[Bob] Використання: /lang <uk|en|pl|de|none>", "[Bob] Поточна мова: none",
                "[Bob] Вашу мову автоперекладу чату змінено на: uk");
        restart();
        assertHas(run("join Bob", "Bob /lang"), "[Bob] Поточна мова: uk");
    }

    @Test
    void chatIsTranslatedPerRecipient() {
        String out = run("join Alice", "join Bob", "join Carol", "join Dave", "Bob /lang uk", "Carol /lang none",
                "Dave /lang de", "Alice chat Hello there");
        assertHas(out, "[Bob] <Alice> [uk] Hello there", "[Dave] <Alice> [de] Hello there", "[Carol] <Alice> Hello there",
                "[Alice] <Alice> Hello there");
        // Bob and Dave must receive only the tagged copy, never an extra untranslated one.
        assertLacks(out, "[Bob] <Alice> Hello", "[Dave] <Alice> Hello");
    }

    @Test
    void unreachableTranslatorGivesOriginal() throws Exception {
        run("join Bob", "Bob /lang uk");
        // The config is written before restart so it is read on load, and this translate-url is
        // one the test expects to be unreachable.
        Files.writeString(dir.resolve("plugins/OmniX/config.yml"), "chat:\n  translate-url: http://127.0.0.1:1/translate\n");
        restart();
        String out = run("join Alice", "join Bob", "Alice chat Hello there");
        assertHas(out, "[Bob] <Alice> Hello there", "[Alice] <Alice> Hello there");
        assertLacks(out, "[uk]");
    }
}
