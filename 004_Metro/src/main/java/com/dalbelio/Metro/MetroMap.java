package com.dalbelio.Metro;

public final class MetroMap {


    MetroLine lines[] = new MetroLine[]{

    new MetroLine("Линия 1", 0xff0000, new Station[]{
        new Station("Пр.Ветеранов", 2, 98, 391, -1),
        new Station("Ленинский пр.", 3, 98, 379, -1),
        new Station("Автово", 2, 98, 368, -1),
        new Station("Кировский завод", 3, 98, 356, -1),
        new Station("Нарвская", 3, 98, 344, -1),
        new Station("Балтийская", 2, 98, 332, -1),
        new Station("", 0, 98, 323, 0),
        new Station("Технологический ит[1]", 2, 144, 277, -1),
        new Station("Пушкинская", 2, 181, 240, -1),
        new Station("Владимирская", 2, 203, 218, 1),
        new Station("Пл.Восстания", 2, 238, 183, 1),
        new Station("", 0, 309, 112, 0),
        new Station("Чернышевская", 3, 309, 103, 1),
        new Station("Пл.Ленина", 2, 309, 90, 1),
        new Station("Выборгская", 3, 309, 78, 1),
        new Station("Лесная", 5, 309, 66, 1),
        new Station("Пл.Мужества", 3, 309, 54, 1),
        new Station("Политехническая", 2, 309, 43, 1),
        new Station("Академическая", 6, 309, 31, 1),
        new Station("Гражданский пр.", 3, 309, 18, 1),
        new Station("Девяткино", 0, 309, 7, 1)
    }),
        new MetroLine("Линия 2", 0xff, new Station[]{
        new Station("Купчино", 3, 154, 391, 1),
        new Station("Звёздная", 4, 154, 379, 1),
        new Station("Московская", 3, 154, 368, 1),
        new Station("Парк Победы", 2, 154, 356, 1),
        new Station("Электросила", 2, 154, 344, 1),
        new Station("Московские ворота", 2, 154, 332, 1),
        new Station("Фрунзенская", 2, 154, 319, 1),
        new Station("Технологический ит[2]", 3, 154, 266, -1),
        new Station("Сенная площадь", 2, 154, 189, 1),
        new Station("Невский пр.", 4, 198, 145, 1),
        new Station("Горьковская", 2, 198, 90, 1),
        new Station("Петроградская", 4, 198, 78, 1),
        new Station("Черная речка", 3, 198, 66, 1),
        new Station("Пионерская", 3, 198, 54, 1),
        new Station("Удельная", 3, 198, 43, 1),
        new Station("Озерки", 2, 198, 31, 1),
        new Station("Пр.Просвещения", 0, 198, 18, 1)
    }),
        new MetroLine("Линия 3", 0x9900, new Station[]{
        new Station("Рыбацкое", 4, 247, 391, 1),
        new Station("Обухово", 3, 247, 379, 1),
        new Station("Пролетарская", 3, 247, 368, 1),
        new Station("Ломоносовская", 3, 247, 356, 1),
        new Station("Елизаровская", 5, 247, 344, 1),
        new Station("Пл.Ал.Невского[3]", 3, 247, 261, 1),
        new Station("Маяковская", 3, 247, 193, 1),
        new Station("Гостиный двор", 4, 188, 134, 1),
        new Station("", 0, 154, 100, 0),
        new Station("", 0, 86, 100, 0),
        new Station("Василеостровская", 4, 86, 81, 1),
        new Station("Приморская", 0, 86, 69, 1)
    }),
        new MetroLine("Линия 4", 0xff9900, new Station[]{
        new Station("Ул.Дыбенко", 2, 332, 391, 1),
        new Station("Пр.Большевиков", 3, 332, 379, 1),
        new Station("Ладожская", 3, 332, 368, 1),
        new Station("Новочеркасская", 3, 332, 356, 1),
        new Station("", 0, 332, 345, 0),
        new Station("Пл.Ал.Невского[4]", 3, 258, 271, 1),
        new Station("Лиговский пр.", 2, 226, 240, 1),
        new Station("Достоевская", 4, 193, 207, 1),
        new Station("Садовая", 5, 164, 178, 1),
        new Station("", 0, 142, 156, 0),
        new Station("Спортивная", 2, 142, 54, -1),
        new Station("Чкаловская", 4, 142, 43, -1),
        new Station("Крестовский остров", 3, 142, 31, -1),
        new Station("Старая деревня", 3, 142, 18, -1),
        new Station("Коменданский пр", 0, 142, 5, -1)
    })

    };
    // Copies of the lines, filled in by the constructor
    MetroLine lineCopies[] = new MetroLine[lines.length];


    public static MetroMap instance;

    public final Station findStation(String s) {
        StationList starionlist = new StationList();
        int index = 0;
        s = s.toUpperCase();
        Station station = null;
        MetroMap metromap1 = instance;
        for (int i = 0; i < metromap1.lines.length; i++) {
            starionlist.stations = MetroMap.instance.lines[i].stations;
            index = 0;
            for (; index < starionlist.stations.length; index++) {
                if (starionlist.stations[index].getName().toUpperCase().equals(s)) {
                    station = starionlist.stations[index];
                    return station;
                }
            }
        }

        return station;
    }

    Transfer transfers[];

    public MetroMap() {
        for (int i = 0; i < lines.length; i++) {
            lineCopies[i] = new MetroLine(lines[i].name, lines[i].color, new Station[lines[i].stations.length]);
            for (int j = 0; j < lines[i].stations.length; j++) {
                lineCopies[i].stations[j] = new Station(lines[i].stations[j].name, lines[i].stations[j].kind, lines[i].stations[j].x, lines[i].stations[j].y, lines[i].stations[j].transfer);
            }
        }
        transfers = new Transfer[]{
            new Transfer("Технологический ит[1]", "Технологический ит[2]", 4),
            new Transfer("Сенная площадь", "Садовая", 6),
            new Transfer("Гостиный двор", "Невский пр.", 5),
            new Transfer("Пл.Восстания", "Маяковская", 5),
            new Transfer("Достоевская", "Владимирская", 5),
            new Transfer("Пл.Ал.Невского[3]", "Пл.Ал.Невского[4]", 5)
        };
        instance = this;
    }
    
}
