package com.dalbelio.Metro;

/**
 * this class contains all initialization data for map and also provides
 * functionality for copying data from line to linecopy
 */

public final class MetroMap {
    
    Line[] lines = {
            new Line("Святошинско-Броварская", 0xFF3300, new Station[]{
                    new Station("Академгородок", 2, 7, 177, 1),
                    new Station("Житомирская", 3, 7, 200, 1),
                    new Station("Святошин", 2, 27, 220, -1),
                    new Station("Нивки", 2, 47, 240, -1),
                    new Station("Берестейская", 3, 67, 260, -1),
                    new Station("Шулявская", 2, 87, 280, -1),
                    new Station("Политехнический институт", 3, 107, 300, -1),
                    new Station("Вокзальная", 2, 137, 300, 1),
                    new Station("Университет", 2, 157, 280, -1),
                    new Station("Театральная", 2, 177, 260, -1),
                    new Station("Крещатик", 3, 197, 240, 1),
                    new Station("Арсенальная", 2, 217, 220, 1),
                    new Station("Днепр", 2, 237, 200, -1),
                    new Station("Гидропарк", 2, 257, 180, 1),
                    new Station("Левобережная", 2, 277, 200, 1),
                    new Station("Дарница", 2, 297, 220, 1),
                    new Station("Черниговская", 2, 317, 240, 1),
                    new Station("Лесная", 0, 337, 260, 1)
            }),
            new Line("Куреневско-Красноармейская", 0x20DA, new Station[]{
                    new Station("Героев Днепра", 2, 177, 97, 1),
                    new Station("Минская", 2, 177, 117, 1),
                    new Station("Оболонь", 3, 177, 137, 1),
                    new Station("Петровка", 2, 177, 157, 1),
                    new Station("Тараса Шевченко", 2, 177, 177, -1),
                    new Station("Контрактовая пл.", 2, 197, 197, -1),
                    new Station("Почтовая пл.", 2, 197, 222, -1),
                    new Station("Пл.Независимости", 2, 197, 247, 1),
                    new Station("Пл.Льва Толстого", 2, 197, 279, 1),
                    new Station("Республиканский стадион", 2, 197, 302, 1),
                    new Station("Дворец Украина", 2, 197, 322, -1),
                    new Station("Лыбедская", 0, 197, 342, -1)
            }),
            new Line("Сырецко-Печерская", 0x9737, new Station[]{
                    new Station("Дорогожичи", 4, 137, 212, -1),
                    new Station("Лукьяновская", 5, 157, 232, -1),
                    new Station("Золотые ворота", 2, 177, 252, -1),
                    new Station("Дворец спорта", 2, 197, 272, 1),
                    new Station("Кловская", 1, 217, 292, 1),
                    new Station("Печерская", 1, 237, 312, 1),
                    new Station("Дружбы народов", 3, 257, 332, 1),
                    new Station("Выдубичи", 5, 277, 352, -1),
                    new Station("Славутич", 2, 307, 352, 1),
                    new Station("Осокорки", 2, 337, 322, 1),
                    new Station("Позняки", 2, 357, 302, 1),
                    new Station("Харьковская", 0, 377, 282, 1)
            })
    };
    
    Line[] lineCopies = new Line[lines.length];
    
    public static MetroMap instance;

    Transfer[] transfers;
    
    /** Looks up a station of the original lines by its upper-case name. */
    public final Station find(String name) {
        Route ester = new Route();
        name = name.toUpperCase();
        for (int i = 0; i < instance.lines.length; ++i) {
            ester.stations = instance.lines[i].stations;
            for (int j = 0; j < ester.stations.length; ++j) {
                if (ester.stations[j].getName().toUpperCase().equals(name)) {
                    return ester.stations[j];
                }
            }
        }
        return null;
    }

    public MetroMap() {
        for (int i = 0; i < lines.length; i++) {
            lineCopies[i] = new Line(lines[i].name, lines[i].color,
                    new Station[lines[i].stations.length]);

            for (int j = 0; j < lines[i].stations.length; j++) {
                lineCopies[i].stations[j] = new Station(lines[i].stations[j].name,
                        lines[i].stations[j].type, lines[i].stations[j].x, lines[i].stations[j].y,
                        lines[i].stations[j].direction);
            }
        }

        transfers = new Transfer[] {
                new Transfer("Золотые ворота", "Театральная", 4),
                new Transfer("Пл.Льва Толстого", "Дворец спорта", 4),
                new Transfer("Пл.Независимости", "Крещатик", 4)
        };
        instance = this;
    }
}
