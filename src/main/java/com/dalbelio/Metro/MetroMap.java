/*
 * Holds the station data for one of three built-in metro networks, picked by the constructor
 * argument. The data is kept as an array of lines, a parallel array of separately built copies of
 * those lines, and a list of transfers between named stations. The constructor fills lines from
 * literal tables, builds lineCopies from lines field by field, fills transfers, and only then
 * publishes itself in the static instance, which findStation and LineList read. A map must
 * therefore be constructed before findStation is called or a LineList is built, and constructing
 * another map replaces what both of them see.
 */
package com.dalbelio.Metro;

/**
 * The fields are package-private and are filled only by the constructor; nothing in this class
 * changes them afterwards, so other classes in the package read lines, lineCopies and transfers
 * directly.
 */
public final class MetroMap {
    /**
     * Lines in table order. LineList shows them in this order, so a list index is also an index
     * into this array. Within a line, stations keep the order written in the tables, with unnamed
     * entries of type 0x0 placed between named ones.
     */
    MetroLine[] lines;
    /**
     * Same length and order as lines, with index i copying lines[i]. Every MetroLine and Station
     * in it is a new object holding the same field values, so changing a copied station leaves the
     * one in lines untouched.
     */
    MetroLine[] lineCopies;
    /**
     * Pairs of station names, each with a number. The names are written exactly as the name field
     * in the tables, bracket suffix included, such as Киевская[3] or Таганская[радиальная].
     */
    Transfer[] transfers;
    /**
     * Null until the first map finishes its constructor; each later map that finishes overwrites
     * it.
     */
    public static MetroMap instance;

    //search for station with given name
    public final Station findStation(String name) {
        // The Route serves only as a holder: its stations field is pointed at each line's array in
        // turn, and the inner loop reads the array back through it.
        Route link = new Route();
        // Upper-casing both sides makes the match case-insensitive. A null name throws
        // NullPointerException here.
        name = name.toUpperCase();
        // Walks MetroMap.instance rather than this, so the result comes from the most recently
        // constructed map, even when the method is called on another one.
        for (int i = 0; i < instance.lines.length; i++) {
            link.stations = instance.lines[i].stations;
            for (int j = 0; j < link.stations.length; j++) {
                // Compares baseName(), not the raw name field. When two entries give the same
                // baseName, the one on the earlier line, or earlier within that line, is returned
                // and the rest are never reached.
                if (link.stations[j].baseName().toUpperCase().equals(name)) {
                    // Returns the Station object held in lines, not its copy in lineCopies, so
                    // changes made to it through the caller show up in the map itself.
                    return link.stations[j];
                }
            }

        }

        // Reached when no station's baseName matches; callers must handle the null.
        return null;
    }

    /**
     * resourceId chooses the data set and must be 0, 1 or 2. It is also the last argument of every
     * Station built here and is carried into each copy's city field. Any other value leaves lines
     * null, so lines.length in the copy loop throws NullPointerException before instance is set,
     * and the previous instance stays in place.
     */
    public MetroMap(int resourceId) {
        if (resourceId == 0) {
            // Eleven lines. Each Station takes a name, a number, two coordinates, a type code and
            // resourceId; the copy loop below passes name, travelTime, gridX, gridY, stationType
            // and city in these positions. In most lines only the final entry has 0 as its second
            // argument. The ring line instead ends by repeating its first entry, Парк
            // культуры[кольцевая] with 3 at 192,397, and the three-entry Каховская line uses 0
            // throughout. Stations linked by transfers often share coordinates: Киевская[3],
            // Киевская[4] and Киевская[кольцевая] all sit at 154,320.
            lines = (new MetroLine[]{
                new MetroLine("Сокольническая", 0xff0000, new Station[]{
                    new Station("Улица Подбельского", 4, 486, 3, 0x1, resourceId),
                    new Station("Черкизовская", 5, 486, 14, 0x1, resourceId),
                    new Station("Преображенская площадь", 4, 486, 26, 0x1, resourceId),
                    new Station("Сокольники", 3, 486, 36, 0x1, resourceId),
                    new Station("Красносельская", 3, 486, 47, 0x1, resourceId),
                    new Station("", 0, 486, 103, 0x0, resourceId),
                    new Station("Комсомольская[радиальная]", 3, 378, 211, 0x1, resourceId),
                    new Station("Красные ворота", 3, 368, 221, 0x1, resourceId),
                    new Station("Чистые пруды", 3, 349, 239, 0x1, resourceId),
                    new Station("Лубянка", 3, 321, 267, 0x1, resourceId),
                    new Station("Охотный ряд", 3, 285, 303, 0xffffffff, resourceId),
                    new Station("Библиотека им.Ленина", 3, 231, 357, 0x1, resourceId),
                    new Station("Кропоткинская", 3, 205, 384, 0x1, resourceId),
                    new Station("Парк культуры[радиальная]", 4, 192, 397, 0x1, resourceId),
                    new Station("Фрунзенская", 3, 83, 506, 0xffffffff, resourceId),
                    new Station("Спортивная", 4, 83, 523, 0xffffffff, resourceId),
                    new Station("Воробьёвы горы", 4, 83, 540, 0xffffffff, resourceId),
                    new Station("Университет", 4, 83, 557, 0xffffffff, resourceId),
                    new Station("Проспект-Вернадского", 4, 83, 574, 0xffffffff, resourceId),
                    new Station("Югозападная", 0, 83, 591, 0xffffffff, resourceId)
                }),
                new MetroLine("Замоскворецкая", 0xd080, new Station[]{
                    new Station("Речной вокзал", 4, 187, 3, 0xffffffff, resourceId),
                    new Station("Водный стадион", 4, 187, 14, 0xffffffff, resourceId),
                    new Station("Войковская", 4, 187, 25, 0xffffffff, resourceId),
                    new Station("Сокол", 4, 187, 36, 0xffffffff, resourceId),
                    new Station("Аэропорт", 3, 187, 47, 0xffffffff, resourceId),
                    new Station("Динамо", 4, 187, 58, 0xffffffff, resourceId),
                    new Station("", 0, 187, 151, 0x0, resourceId),
                    new Station("Белорусская[радиальная]", 4, 226, 188, 0xffffffff, resourceId),
                    new Station("Маяковская", 5, 225, 213, 0x1, resourceId),
                    new Station("Тверская", 3, 225, 243, 0xffffffff, resourceId),
                    new Station("Театральная", 5, 293, 311, 0x1, resourceId),
                    new Station("Новокузнецкая", 3, 329, 347, 0x1, resourceId),
                    new Station("Павелецкая[радиальная]", 6, 380, 399, 0x1, resourceId),
                    new Station("Автозаводская", 6, 386, 414, 0x1, resourceId),
                    new Station("Коломенская", 6, 386, 425, 0x1, resourceId),
                    new Station("Каширская[2]", 5, 386, 438, 0x1, resourceId),
                    new Station("Кантемировская", 5, 386, 544, 0xffffffff, resourceId),
                    new Station("Царицыно", 6, 386, 555, 0xffffffff, resourceId),
                    new Station("Орехово", 4, 386, 566, 0xffffffff, resourceId),
                    new Station("Домодедовская", 3, 386, 577, 0xffffffff, resourceId),
                    new Station("Красногвардейская", 0, 386, 593, 0xffffffff, resourceId)
                }),
                new MetroLine("Арбатско-Покровская", 0xff, new Station[]{
                    new Station("Щелковская", 4, 501, 114, 0x1, resourceId),
                    new Station("Первомайская", 5, 501, 125, 0x1, resourceId),
                    new Station("Измайловская", 5, 501, 136, 0x1, resourceId),
                    new Station("Измайловский парк", 4, 501, 147, 0x1, resourceId),
                    new Station("Семеновская", 3, 501, 158, 0x1, resourceId),
                    new Station("Электрозаводская", 4, 501, 169, 0x1, resourceId),
                    new Station("Бауманская", 5, 501, 180, 0x1, resourceId),
                    new Station("Курская[3]", 5, 416, 265, 0x1, resourceId),
                    new Station("", 0, 361, 320, 0x0, resourceId),
                    new Station("Площадь Революции", 3, 299, 320, 0xffffffff, resourceId),
                    new Station("", 0, 253, 366, 0x0, resourceId),
                    new Station("Арбатская[3]", 4, 226, 366, 0xffffffff, resourceId),
                    new Station("", 0, 200, 366, 0x0, resourceId),
                    new Station("Смоленская[3]", 3, 170, 336, 0xffffffff, resourceId),
                    new Station("Киевская[3]", 3, 154, 320, 0x1, resourceId),
                    new Station("", 0, 115, 320, 0x0, resourceId),
                    new Station("Парк Победы", 0, 85, 290, 0xffffffff, resourceId)
                }),
                new MetroLine("Филевская", 0xffff, new Station[]{
                    new Station("Строгино", 5, 78, 101, 0xffffffff, resourceId),
                    new Station("Крылатское", 5, 78, 112, 0xffffffff, resourceId),
                    new Station("Молодежная", 5, 78, 123, 0xffffffff, resourceId),
                    new Station("Кунцевская", 3, 78, 138, 0xffffffff, resourceId),
                    new Station("Пионерская", 3, 78, 162, 0xffffffff, resourceId),
                    new Station("Филевский парк", 3, 78, 173, 0xffffffff, resourceId),
                    new Station("Багратионовская", 3, 78, 184, 0xffffffff, resourceId),
                    new Station("Фили", 4, 78, 195, 0xffffffff, resourceId),
                    new Station("Кутузовская", 4, 78, 206, 0xffffffff, resourceId),
                    new Station("Студенческая", 4, 78, 217, 0xffffffff, resourceId),
                    new Station("", 0, 78, 243, 0x0, resourceId),
                    new Station("Киевская[4]", 4, 154, 320, 0x1, resourceId),
                    new Station("Смоленская[4]", 3, 188, 326, 0x1, resourceId),
                    new Station("Арбатская[4]", 2, 203, 341, 0x1, resourceId),
                    new Station("Александровский сад", 0, 220, 358, 0xffffffff, resourceId)
                }),
                new MetroLine("Кольцевая", 0x804000, new Station[]{
                    new Station("Парк культуры[кольцевая]", 3, 192, 397, 0x1, resourceId),
                    new Station("Октябрьская[кольцевая]", 3, 229, 434, 0xffffffff, resourceId),
                    new Station("", 0, 236, 435, 0x0, resourceId),
                    new Station("Добрынинская", 3, 286, 435, 0x1, resourceId),
                    new Station("", 0, 344, 435, 0x0, resourceId),
                    new Station("Павелецкая[кольцевая]", 4, 380, 399, 0x1, resourceId),
                    new Station("", 0, 410, 369, 0x0, resourceId),
                    new Station("Таганская[кольцевая]", 4, 416, 361, 0x1, resourceId),
                    new Station("Курская[кольцевая]", 4, 416, 265, 0x1, resourceId),
                    new Station("", 0, 416, 249, 0x0, resourceId),
                    new Station("Комсомольская[кольцевая]", 4, 378, 211, 0x1, resourceId),
                    new Station("Проспект Мира[кольцевая]", 4, 349, 182, 0x1, resourceId),
                    new Station("", 0, 340, 173, 0x0, resourceId),
                    new Station("Новослободская", 4, 261, 173, 0xffffffff, resourceId),
                    new Station("", 0, 241, 173, 0x0, resourceId),
                    new Station("Белорусская[кольцевая]", 4, 226, 188, 0xffffffff, resourceId),
                    new Station("Краснопресненская", 4, 191, 223, 0xffffffff, resourceId),
                    new Station("", 0, 154, 260, 0x0, resourceId),
                    new Station("Киевская[кольцевая]", 4, 154, 320, 0x1, resourceId),
                    new Station("", 0, 154, 359, 0x0, resourceId),
                    new Station("Парк культуры[кольцевая]", 3, 192, 397, 0x1, resourceId)
                }),
                new MetroLine("Калужско-Рижская", 0xffc040, new Station[]{
                    new Station("Медведково", 5, 386, 3, 0x1, resourceId),
                    new Station("Бабушкинская", 4, 386, 14, 0x1, resourceId),
                    new Station("Свиблово", 4, 386, 25, 0x1, resourceId),
                    new Station("Ботанический сад", 5, 386, 37, 0x1, resourceId),
                    new Station("ВДНХ", 4, 386, 47, 0x1, resourceId),
                    new Station("Алексеевская", 4, 386, 59, 0x1, resourceId),
                    new Station("Рижская", 4, 386, 69, 0x1, resourceId),
                    new Station("", 0, 386, 145, 0x0, resourceId),
                    new Station("Проспект Мира[радиальная]", 3, 349, 182, 0x1, resourceId),
                    new Station("Сухаревская", 3, 349, 213, 0xffffffff, resourceId),
                    new Station("Тургеневская", 3, 349, 249, 0x1, resourceId),
                    new Station("Китай-город[6]", 4, 349, 296, 0x1, resourceId),
                    new Station("", 0, 349, 316, 0x0, resourceId),
                    new Station("Третьяковская[5]", 4, 318, 347, 0xffffffff, resourceId),
                    new Station("Октябрьская[радиальная]", 5, 229, 434, 0xffffffff, resourceId),
                    new Station("Шаболовская", 4, 177, 486, 0xffffffff, resourceId),
                    new Station("Ленинский проспект", 4, 177, 497, 0xffffffff, resourceId),
                    new Station("Академическая", 3, 177, 508, 0xffffffff, resourceId),
                    new Station("Профсоюзная", 3, 177, 519, 0xffffffff, resourceId),
                    new Station("Новые Черемушки", 4, 177, 530, 0xffffffff, resourceId),
                    new Station("Калужская", 4, 177, 541, 0xffffffff, resourceId),
                    new Station("Беляево", 3, 177, 552, 0xffffffff, resourceId),
                    new Station("Коньково", 5, 177, 563, 0xffffffff, resourceId),
                    new Station("Теплый Стан", 4, 177, 574, 0xffffffff, resourceId),
                    new Station("Ясенево", 4, 177, 585, 0xffffffff, resourceId),
                    new Station("Битцевский парк", 0, 177, 596, 0xffffffff, resourceId)
                }),
                new MetroLine("Таганско-Краснопресненская", 0xff00ff, new Station[]{
                    new Station("Планерная", 3, 172, 80, 0xffffffff, resourceId),
                    new Station("Сходненская", 4, 172, 91, 0xffffffff, resourceId),
                    new Station("Тушинская", 5, 172, 102, 0xffffffff, resourceId),
                    new Station("Щукинская", 4, 172, 113, 0xffffffff, resourceId),
                    new Station("Октябрьское поле", 3, 172, 124, 0xffffffff, resourceId),
                    new Station("Полежаевская", 3, 172, 135, 0xffffffff, resourceId),
                    new Station("Беговая", 3, 172, 146, 0xffffffff, resourceId),
                    new Station("Улица 1905  года", 3, 172, 157, 0xffffffff, resourceId),
                    new Station("Баррикадная", 4, 172, 204, 0xffffffff, resourceId),
                    new Station("Пушкинская", 3, 221, 252, 0xffffffff, resourceId),
                    new Station("", 0, 305, 252, 0x0, resourceId),
                    new Station("Кузнецкий мост", 3, 313, 260, 0xffffffff, resourceId),
                    new Station("Китай-город[7]", 4, 349, 296, 0x1, resourceId),
                    new Station("Таганская[радиальная]", 4, 416, 361, 0x1, resourceId),
                    new Station("Пролетарская", 4, 452, 397, 0x1, resourceId),
                    new Station("", 0, 486, 431, 0x0, resourceId),
                    new Station("Волгоградский проспект", 5, 486, 516, 0x1, resourceId),
                    new Station("Текстильщики", 4, 486, 527, 0x1, resourceId),
                    new Station("Кузьминки", 4, 486, 538, 0x1, resourceId),
                    new Station("Рязанский проспект", 4, 486, 549, 0x1, resourceId),
                    new Station("Выхино", 0, 486, 560, 0x1, resourceId)
                }),
                new MetroLine("Калининская", 0xffff00, new Station[]{
                    new Station("Новогиреево", 4, 501, 218, 0x1, resourceId),
                    new Station("Перово", 6, 501, 229, 0x1, resourceId),
                    new Station("Шоссе Энтузиастов", 4, 501, 240, 0x1, resourceId),
                    new Station("Авиамоторная", 4, 501, 251, 0x1, resourceId),
                    new Station("", 0, 501, 265, 0x0, resourceId),
                    new Station("Площадь Ильича", 4, 452, 310, 0x1, resourceId),
                    new Station("Марксистская", 4, 414, 344, 0x1, resourceId),
                    new Station("", 0, 410, 347, 0x0, resourceId),
                    new Station("Третьяковская[8]", 0, 318, 347, 0xffffffff, resourceId)
                }),
                new MetroLine("Серпуховско-Тимирязевская", 0xc0c0c0, new Station[]{
                    new Station("Алтуфьево", 4, 312, 3, 0x1, resourceId),
                    new Station("Бибирево", 4, 312, 14, 0x1, resourceId),
                    new Station("Отрадное", 4, 312, 25, 0x1, resourceId),
                    new Station("Владыкино", 4, 312, 36, 0x1, resourceId),
                    new Station("", 0, 312, 62, 0x0, resourceId),
                    new Station("Петровско-Разумовская", 4, 286, 88, 0x1, resourceId),
                    new Station("Тимирязевская", 3, 261, 113, 0x1, resourceId),
                    new Station("Дмитровская", 4, 261, 124, 0x1, resourceId),
                    new Station("Савеловская", 4, 261, 135, 0x1, resourceId),
                    new Station("Менделеевская", 4, 261, 162, 0x1, resourceId),
                    new Station("", 0, 281, 182, 0x0, resourceId),
                    new Station("Цветной бульвар", 4, 281, 188, 0x1, resourceId),
                    new Station("", 0, 281, 201, 0x0, resourceId),
                    new Station("Чеховская", 4, 231, 251, 0x1, resourceId),
                    new Station("", 0, 231, 360, 0x0, resourceId),
                    new Station("Боровицкая", 4, 236, 366, 0x1, resourceId),
                    new Station("Полянка", 3, 287, 417, 0x1, resourceId),
                    new Station("Серпуховская", 4, 286, 445, 0x1, resourceId),
                    new Station("Тульская", 5, 286, 469, 0xffffffff, resourceId),
                    new Station("Нагатинская", 4, 286, 480, 0xffffffff, resourceId),
                    new Station("Нагорная", 3, 286, 491, 0xffffffff, resourceId),
                    new Station("Нахимовский проспект", 3, 286, 502, 0xffffffff, resourceId),
                    new Station("Севастопольская", 4, 286, 525, 0xffffffff, resourceId),
                    new Station("Чертановская", 4, 286, 536, 0xffffffff, resourceId),
                    new Station("Южная", 3, 286, 547, 0xffffffff, resourceId),
                    new Station("Пражская", 5, 286, 558, 0xffffffff, resourceId),
                    new Station("Улица Академика Янгеля", 5, 286, 569, 0xffffffff, resourceId),
                    new Station("Аннино", 5, 286, 580, 0xffffffff, resourceId),
                    new Station("Бульвар-Дм.Донского", 0, 286, 596, 0xffffffff, resourceId)
                }),
                new MetroLine("Люблинская", 0x80ff80, new Station[]{
                    new Station("Чкаловская", 3, 418, 276, 0x1, resourceId),
                    new Station("Римская", 3, 452, 322, 0x1, resourceId),
                    new Station("Крестьянская застава", 3, 452, 387, 0x1, resourceId),
                    new Station("", 0, 452, 458, 0x0, resourceId),
                    new Station("Дубровка", 2, 404, 506, 0x1, resourceId),
                    new Station("Кожуховская", 4, 404, 517, 0x1, resourceId),
                    new Station("Печатники", 4, 404, 528, 0x1, resourceId),
                    new Station("Волжская", 3, 404, 540, 0x1, resourceId),
                    new Station("Люблино", 3, 404, 550, 0x1, resourceId),
                    new Station("Братиславская", 3, 404, 560, 0x1, resourceId),
                    new Station("Марьино", 0, 404, 572, 0x1, resourceId)
                }),
                new MetroLine("Каховская", 0x40c0c0, new Station[]{
                    new Station("Каширская[11]", 0, 386, 438, 0x1, resourceId),
                    new Station("Варшавская", 0, 361, 463, 0x1, resourceId),
                    new Station("Каховская", 0, 298, 526, 0x1, resourceId)
                })
            });
        } else if (resourceId == 1) {
            // Four lines. The suffixes [1] and [2], and [3] and [4], keep otherwise equal names
            // distinct in the name field, and each such pair is linked in the transfers for this
            // data set. Линия 3 has two unnamed entries in a row, at 154,100 and 86,100, between
            // Гостиный двор and Василеостровская.
            lines = (new MetroLine[]{
                new MetroLine("Линия 1", 0xff0000, new Station[]{
                    new Station("Пр.Ветеранов", 2, 98, 391, 0xffffffff, resourceId),
                    new Station("Ленинский пр.", 3, 98, 379, 0xffffffff, resourceId),
                    new Station("Автово", 2, 98, 368, 0xffffffff, resourceId),
                    new Station("Кировский завод", 3, 98, 356, 0xffffffff, resourceId),
                    new Station("Нарвская", 3, 98, 344, 0xffffffff, resourceId),
                    new Station("Балтийская", 2, 98, 332, 0xffffffff, resourceId),
                    new Station("", 0, 98, 323, 0x0, resourceId),
                    new Station("Технологический ит[1]", 2, 144, 277, 0xffffffff, resourceId),
                    new Station("Пушкинская", 2, 181, 240, 0xffffffff, resourceId),
                    new Station("Владимирская", 2, 203, 218, 0x1, resourceId),
                    new Station("Пл.Восстания", 2, 238, 183, 0x1, resourceId),
                    new Station("", 0, 309, 112, 0x0, resourceId),
                    new Station("Чернышевская", 3, 309, 103, 0x1, resourceId),
                    new Station("Пл.Ленина", 2, 309, 90, 0x1, resourceId),
                    new Station("Выборгская", 3, 309, 78, 0x1, resourceId),
                    new Station("Лесная", 5, 309, 66, 0x1, resourceId),
                    new Station("Пл.Мужества", 3, 309, 54, 0x1, resourceId),
                    new Station("Политехническая", 2, 309, 43, 0x1, resourceId),
                    new Station("Академическая", 6, 309, 31, 0x1, resourceId),
                    new Station("Гражданский пр.", 3, 309, 18, 0x1, resourceId),
                    new Station("Девяткино", 0, 309, 7, 0x1, resourceId)
                }),
                new MetroLine("Линия 2", 0xff, new Station[]{
                    new Station("Купчино", 3, 154, 391, 0x1, resourceId),
                    new Station("Звёздная", 4, 154, 379, 0x1, resourceId),
                    new Station("Московская", 3, 154, 368, 0x1, resourceId),
                    new Station("Парк Победы", 2, 154, 356, 0x1, resourceId),
                    new Station("Электросила", 2, 154, 344, 0x1, resourceId),
                    new Station("Московские ворота", 2, 154, 332, 0x1, resourceId),
                    new Station("Фрунзенская", 2, 154, 319, 0x1, resourceId),
                    new Station("Технологический ит[2]", 3, 154, 266, 0xffffffff, resourceId),
                    new Station("Сенная площадь", 2, 154, 189, 0x1, resourceId),
                    new Station("Невский пр.", 4, 198, 145, 0x1, resourceId),
                    new Station("Горьковская", 2, 198, 90, 0x1, resourceId),
                    new Station("Петроградская", 4, 198, 78, 0x1, resourceId),
                    new Station("Черная речка", 3, 198, 66, 0x1, resourceId),
                    new Station("Пионерская", 3, 198, 54, 0x1, resourceId),
                    new Station("Удельная", 3, 198, 43, 0x1, resourceId),
                    new Station("Озерки", 2, 198, 31, 0x1, resourceId),
                    new Station("Пр.Просвещения", 0, 198, 18, 0x1, resourceId)
                }),
                new MetroLine("Линия 3", 0x9900, new Station[]{
                    new Station("Рыбацкое", 4, 247, 391, 0x1, resourceId),
                    new Station("Обухово", 3, 247, 379, 0x1, resourceId),
                    new Station("Пролетарская", 3, 247, 368, 0x1, resourceId),
                    new Station("Ломоносовская", 3, 247, 356, 0x1, resourceId),
                    new Station("Елизаровская", 5, 247, 344, 0x1, resourceId),
                    new Station("Пл.Ал.Невского[3]", 3, 247, 261, 0x1, resourceId),
                    new Station("Маяковская", 3, 247, 193, 0x1, resourceId),
                    new Station("Гостиный двор", 4, 188, 134, 0x1, resourceId),
                    new Station("", 0, 154, 100, 0x0, resourceId),
                    new Station("", 0, 86, 100, 0x0, resourceId),
                    new Station("Василеостровская", 4, 86, 81, 0x1, resourceId),
                    new Station("Приморская", 0, 86, 69, 0x1, resourceId)
                }),
                new MetroLine("Линия 4", 0xff9900, new Station[]{
                    new Station("Ул.Дыбенко", 2, 332, 391, 0x1, resourceId),
                    new Station("Пр.Большевиков", 3, 332, 379, 0x1, resourceId),
                    new Station("Ладожская", 3, 332, 368, 0x1, resourceId),
                    new Station("Новочеркасская", 3, 332, 356, 0x1, resourceId),
                    new Station("", 0, 332, 345, 0x0, resourceId),
                    new Station("Пл.Ал.Невского[4]", 3, 258, 271, 0x1, resourceId),
                    new Station("Лиговский пр.", 2, 226, 240, 0x1, resourceId),
                    new Station("Достоевская", 4, 193, 207, 0x1, resourceId),
                    new Station("Садовая", 5, 164, 178, 0x1, resourceId),
                    new Station("", 0, 142, 156, 0x0, resourceId),
                    new Station("Спортивная", 2, 142, 54, 0xffffffff, resourceId),
                    new Station("Чкаловская", 4, 142, 43, 0xffffffff, resourceId),
                    new Station("Крестовский остров", 3, 142, 31, 0xffffffff, resourceId),
                    new Station("Старая деревня", 3, 142, 18, 0xffffffff, resourceId),
                    new Station("Комендантский пр", 0, 142, 5, 0xffffffff, resourceId)
                })
            });
        } else if (resourceId == 2) {
            // Three lines with no unnamed entries and no bracket suffixes, so transfers for this
            // set use plain names. On each line every station has a nonzero second argument except
            // the last one, which has 0.
            lines = (new MetroLine[]{
                new MetroLine("Святошинско-Броварская", 0xff3300, new Station[]{
                    new Station("Академгородок", 2, 7, 177, 0x1, resourceId),
                    new Station("Житомирская", 3, 7, 200, 0x1, resourceId),
                    new Station("Святошин", 2, 27, 220, 0xffffffff, resourceId),
                    new Station("Нивки", 2, 47, 240, 0xffffffff, resourceId),
                    new Station("Берестейская", 3, 67, 260, 0xffffffff, resourceId),
                    new Station("Шулявская", 2, 87, 280, 0xffffffff, resourceId),
                    new Station("Политехнический институт", 3, 107, 300, 0xffffffff, resourceId),
                    new Station("Вокзальная", 2, 137, 300, 0x1, resourceId),
                    new Station("Университет", 2, 157, 280, 0xffffffff, resourceId),
                    new Station("Театральная", 2, 177, 260, 0xffffffff, resourceId),
                    new Station("Крещатик", 3, 197, 240, 0x1, resourceId),
                    new Station("Арсенальная", 2, 217, 220, 0x1, resourceId),
                    new Station("Днепр", 2, 237, 200, 0xffffffff, resourceId),
                    new Station("Гидропарк", 2, 257, 180, 0x1, resourceId),
                    new Station("Левобережная", 2, 277, 200, 0x1, resourceId),
                    new Station("Дарница", 2, 297, 220, 0x1, resourceId),
                    new Station("Черниговская", 2, 317, 240, 0x1, resourceId),
                    new Station("Лесная", 0, 337, 260, 0x1, resourceId)
                }),
                new MetroLine("Куреневско-Красноармейская", 0x20da, new Station[]{
                    new Station("Героев Днепра", 2, 177, 97, 0x1, resourceId),
                    new Station("Минская", 2, 177, 117, 0x1, resourceId),
                    new Station("Оболонь", 3, 177, 137, 0x1, resourceId),
                    new Station("Петровка", 2, 177, 157, 0x1, resourceId),
                    new Station("Тараса Шевченко", 2, 177, 177, 0xffffffff, resourceId),
                    new Station("Контрактовая пл.", 2, 197, 197, 0xffffffff, resourceId),
                    new Station("Почтовая пл.", 2, 197, 222, 0xffffffff, resourceId),
                    new Station("Пл.Независимости", 2, 197, 247, 0x1, resourceId),
                    new Station("Пл.Льва Толстого", 2, 197, 279, 0x1, resourceId),
                    new Station("Республиканский стадион", 2, 197, 302, 0x1, resourceId),
                    new Station("Дворец Украина", 2, 197, 322, 0xffffffff, resourceId),
                    new Station("Лыбедская", 0, 197, 342, 0xffffffff, resourceId)
                }),
                new MetroLine("Сырецко-Печерская", 0x9737, new Station[]{
                    new Station("Дорогожичи", 4, 137, 212, 0xffffffff, resourceId),
                    new Station("Лукьяновская", 5, 157, 232, 0xffffffff, resourceId),
                    new Station("Золотые ворота", 2, 177, 252, 0xffffffff, resourceId),
                    new Station("Дворец спорта", 2, 197, 272, 0x1, resourceId),
                    new Station("Кловская", 1, 217, 292, 0x1, resourceId),
                    new Station("Печерская", 1, 237, 312, 0x1, resourceId),
                    new Station("Дружбы народов", 3, 257, 332, 0x1, resourceId),
                    new Station("Выдубичи", 5, 277, 352, 0xffffffff, resourceId),
                    new Station("Славутич", 2, 307, 352, 0x1, resourceId),
                    new Station("Осокорки", 2, 337, 322, 0x1, resourceId),
                    new Station("Позняки", 2, 357, 302, 0x1, resourceId),
                    new Station("Харьковская", 0, 377, 282, 0x1, resourceId)
                })
            });
        }
        // Built after lines is complete and before transfers, with the same three-argument
        // MetroLine constructor the tables use.
        lineCopies = new MetroLine[lines.length];
        for (int i = 0; i < lines.length; i++) {
            // The copy takes the original's name and lineColor and starts with an empty Station
            // array of the original's length; the inner loop fills it slot by slot through the
            // copy's stations field.
            lineCopies[i] = new MetroLine(lines[i].name, lines[i].lineColor, new Station[lines[i].stations.length]);
            for (int j = 0; j < lines[i].stations.length; j++) {
                // Each copied station is a new Station built from the original's six fields,
                // passed in the same positions the tables use, with city carrying resourceId.
                // Unnamed entries are copied like any other, so station indices match between
                // lines and lineCopies.
                lineCopies[i].stations[j] = new Station(lines[i].stations[j].name, lines[i].stations[j].travelTime, lines[i].stations[j].gridX, lines[i].stations[j].gridY, lines[i].stations[j].stationType, lines[i].stations[j].city);
            }

        }

        // Transfers are chosen by the same resourceId, so for each of 0, 1 and 2 they name
        // stations from the table just built. A group of platforms is linked pairwise: the three
        // Киевская entries give three pairs, [4] with [кольцевая], [3] with [4], and [кольцевая]
        // with [3].
        if (resourceId == 0) {
            // Thirty-eight pairs. Some stations take part in several: Чкаловская is paired with
            // both Курская[кольцевая] and Курская[3]. Театральная, Охотный ряд and Площадь
            // Революции form a triangle of three pairs, and Александровский сад, Боровицкая,
            // Арбатская[4] and Библиотека им.Ленина form a cycle of four. The order of the two
            // names within a pair varies from entry to entry.
            transfers = (new Transfer[]{
                new Transfer("Киевская[4]", "Киевская[кольцевая]", 4),
                new Transfer("Киевская[3]", "Киевская[4]", 3),
                new Transfer("Киевская[кольцевая]", "Киевская[3]", 2),
                new Transfer("Краснопресненская", "Баррикадная", 2),
                new Transfer("Белорусская[кольцевая]", "Белорусская[радиальная]", 4),
                new Transfer("Новослободская", "Менделеевская", 2),
                new Transfer("Проспект Мира[кольцевая]", "Проспект Мира[радиальная]", 3),
                new Transfer("Комсомольская[кольцевая]", "Комсомольская[радиальная]", 5),
                new Transfer("Курская[3]", "Курская[кольцевая]", 3),
                new Transfer("Чкаловская", "Курская[кольцевая]", 3),
                new Transfer("Чкаловская", "Курская[3]", 3),
                new Transfer("Пушкинская", "Чеховская", 3),
                new Transfer("Чеховская", "Тверская", 3),
                new Transfer("Тверская", "Пушкинская", 2),
                new Transfer("Кузнецкий мост", "Лубянка", 3),
                new Transfer("Чистые пруды", "Тургеневская", 3),
                new Transfer("Театральная", "Охотный ряд", 3),
                new Transfer("Театральная", "Площадь Революции", 3),
                new Transfer("Охотный ряд", "Площадь Революции", 6),
                new Transfer("Китай-город[6]", "Китай-город[7]", 1),
                new Transfer("Новокузнецкая", "Третьяковская[5]", 2),
                new Transfer("Новокузнецкая", "Третьяковская[8]", 2),
                new Transfer("Третьяковская[5]", "Третьяковская[8]", 1),
                new Transfer("Александровский сад", "Боровицкая", 5),
                new Transfer("Боровицкая", "Арбатская[4]", 2),
                new Transfer("Арбатская[4]", "Библиотека им.Ленина", 4),
                new Transfer("Библиотека им.Ленина", "Александровский сад", 2),
                new Transfer("Парк культуры[кольцевая]", "Парк культуры[радиальная]", 4),
                new Transfer("Октябрьская[кольцевая]", "Октябрьская[радиальная]", 2),
                new Transfer("Серпуховская", "Добрынинская", 2),
                new Transfer("Павелецкая[кольцевая]", "Павелецкая[радиальная]", 3),
                new Transfer("Таганская[кольцевая]", "Таганская[радиальная]", 2),
                new Transfer("Таганская[радиальная]", "Марксистская", 3),
                new Transfer("Таганская[кольцевая]", "Марксистская", 2),
                new Transfer("Римская", "Площадь Ильича", 2),
                new Transfer("Пролетарская", "Крестьянская застава", 2),
                new Transfer("Севастопольская", "Каховская", 1),
                new Transfer("Каширская[2]", "Каширская[11]", 1)
            });
        } else if (resourceId == 1) {
            // Six pairs, each linking stations on two different lines of this set. Two of them
            // join the suffixed twins, [1] with [2] and [3] with [4].
            transfers = (new Transfer[]{
                new Transfer("Технологический ит[1]", "Технологический ит[2]", 4),
                new Transfer("Сенная площадь", "Садовая", 6),
                new Transfer("Гостиный двор", "Невский пр.", 5),
                new Transfer("Пл.Восстания", "Маяковская", 5),
                new Transfer("Достоевская", "Владимирская", 5),
                new Transfer("Пл.Ал.Невского[3]", "Пл.Ал.Невского[4]", 5)
            });
        } else if (resourceId == 2) {
            // Three pairs, each joining stations on two different lines of this set; every line
            // takes part in exactly two of them.
            transfers = (new Transfer[]{
                new Transfer("Золотые ворота", "Театральная", 4),
                new Transfer("Пл.Льва Толстого", "Дворец спорта", 4),
                new Transfer("Пл.Независимости", "Крещатик", 4)
            });
        }
        // Published last, so code that reads instance after construction finds lines, lineCopies
        // and transfers all filled. A constructor that throws before this point leaves the
        // previous instance in place.
        instance = this;
    }
}
