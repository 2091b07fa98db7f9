/*
 * Builds the built-in starter quotes as unsaved Quote objects, creating a fresh list on every
 * call: ten English verses first, then nine Spanish ones. Each entry is non-favorite and has a
 * null id, so it can be handed to an insert such as QuoteRepository.storeQuotes, with keys left
 * for the database to assign.
 */
package com.zenrilix.biblequotes.persistence.sqlite;

import com.zenrilix.biblequotes.persistence.model.Quote;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state; its only method is static.
 */
public class HardCodeQuote {


    /**
     * Returns a new ArrayList each time, so callers may change or reorder it without affecting
     * later calls.
     */
    public static List<Quote> getListDefaultQuotes() {
        List<Quote> quoteList = new ArrayList<>();

        // English entries use the three-argument constructor, so their Spanish stays null. The
        // verse text goes to Quote and the verse reference to Author.
        quoteList.add(new Quote(Quote.NO_FAVORITE, "For God so loved the world that he gave his one and only Son, that whoever believes in him shall not perish but have eternal life.", "John 3:16"));
        quoteList.add(new Quote(Quote.NO_FAVORITE, "Love is patient and kind; love does not envy or boast; it is not arrogant", "1-Corinthians 13:4"));
        quoteList.add(new Quote(Quote.NO_FAVORITE, "To every thing there is a season, and a time to every purpose under the heaven", "Ecclesiastes 3:1"));


        quoteList.add(new Quote(Quote.NO_FAVORITE, "But the fruit of the Spirit is love, joy, peace, patience, kindness, goodness, faithfulness, gentleness and self-control. Against such things there is no law", "Galatians 5:22-23"));
        quoteList.add(new Quote(Quote.NO_FAVORITE, "What good is it, my brothers, if a man claims to have faith but has no deeds? Can such faith save him?", "James 2:14"));

        quoteList.add(new Quote(Quote.NO_FAVORITE, "And if it is evil in your eyes to serve the Lord, choose this day whom you will serve, whether the gods your fathers served in the region beyond the River, or the gods of the Amorites in whose land you dwell. But as for me and my house, we will serve the LORD.", "Joshua 24:15"));

        quoteList.add(new Quote(Quote.NO_FAVORITE, "Make me to know your ways, O LORD; teach me your paths. Lead me in your truth and teach me, for you are the God of my salvation; for you I wait all the day long.", "Psalm 25:4-5"));

        quoteList.add(new Quote(Quote.NO_FAVORITE, "Be anxious for nothing, but in everything by prayer and supplication, with thanksgiving, let your requests be made known to God", "Philippians 4:6"));
        quoteList.add(new Quote(Quote.NO_FAVORITE, "And the peace of God, which surpasses all understanding, will guard your hearts and your minds in Christ Jesus.", "Philippians 4:7"));
        // Last of the ten English entries; the nine after it are Spanish.
        quoteList.add(new Quote(Quote.NO_FAVORITE, "I can do all things through Christ who strengthens me", "Philippians 4:13"));


        // Spanish Starts Here
        quoteList.add(new Quote(Quote.NO_FAVORITE, "Los tragaremos vivos como el sepulcro, Y enteros, como los que caen en sima;", "Proverbios 1:12", "Los tragaremos vivos como el sepulcro, Y enteros, como los que caen en sima;"));
        // Spanish entries use the four-argument constructor with the same text in Quote and in
        // Spanish. A reader that picks either column by language, such as
        // DBAdapter.getRandomEntry, therefore finds the same words.
        quoteList.add(new Quote(Quote.NO_FAVORITE, "Si dijeren: Ven con nosotros, Pongamos asechanzas á la sangre, Acechemos sin motivo al inocente;", "Proverbios 1:11", "Si dijeren: Ven con nosotros, Pongamos asechanzas á la sangre, Acechemos sin motivo al inocente;"));
        quoteList.add(new Quote(Quote.NO_FAVORITE, "Echa tu suerte entre nosotros; Tengamos todos una bolsa:", "Proverbios 1:14", "Echa tu suerte entre nosotros; Tengamos todos una bolsa:"));
        quoteList.add(new Quote(Quote.NO_FAVORITE, "Hijo mío, no andes en camino con ellos; Aparta tu pie de sus veredas:", "Proverbios 1:15", "Hijo mío, no andes en camino con ellos; Aparta tu pie de sus veredas:"));
        quoteList.add(new Quote(Quote.NO_FAVORITE, "¿Qué pues diremos? ¿La ley es pecado? En ninguna manera. Empero yo no conocí el pecado sino por la ley: porque tampoco conociera la concupiscencia, si la ley no dijera: No codiciarás.", "Romanos 7:7", "¿Qué pues diremos? ¿La ley es pecado? En ninguna manera. Empero yo no conocí el pecado sino por la ley: porque tampoco conociera la concupiscencia, si la ley no dijera: No codiciarás."));
        quoteList.add(new Quote(Quote.NO_FAVORITE, "Y tu estatura es semejante á la palma, Y tus pechos á los racimos!", "Cantares 7:7", "Y tu estatura es semejante á la palma, Y tus pechos á los racimos!"));
        quoteList.add(new Quote(Quote.NO_FAVORITE, "Y pusieron sus armas en el templo de su dios, y colgaron la cabeza en el templo de Dagón.", "1-cronicas 10:10", "Y pusieron sus armas en el templo de su dios, y colgaron la cabeza en el templo de Dagón."));
        quoteList.add(new Quote(Quote.NO_FAVORITE, "Mas si no perdonareis á los hombres sus ofensas, tampoco vuestro Padre os perdonará vuestras ofensas.", "Mateo 6:15", "Mas si no perdonareis á los hombres sus ofensas, tampoco vuestro Padre os perdonará vuestras ofensas."));
        // As in every entry, Author holds the book name with chapter and verse, here in Spanish.
        quoteList.add(new Quote(Quote.NO_FAVORITE, "Y fué también llamado Jesús y sus discípulos á las bodas.", "Juan 2:2", "Y fué también llamado Jesús y sus discípulos á las bodas."));

        // 19 entries in total, each with Favorite set to Quote.NO_FAVORITE and id null.
        return quoteList;
    }
}
