/*
 * Builds a fixed in-memory metro network for one of three cities chosen by an integer, and looks
 * stations up by name across it. The constructor fills lines from literal station tables. It then
 * builds a parallel set of lines holding fresh Station objects with the same field values, and
 * picks a matching list of Crossing name pairs. Only after all three fields are assigned does it
 * publish itself through the static instance. findStop reads that shared instance, so a network
 * must be constructed before any lookup, and constructing another one replaces the network that
 * lookups see.
 */
package unnamed;

/**
 * All network data sits in public fields, so other code reads lines, lineCopies and transfers
 * directly; the class offers no accessors or mutators of its own.
 */
public final class MetroNetwork
{
    /**
     * Assigned as the constructor's last statement and null until the first construction finishes;
     * findStop dereferences it with no check, so calling findStop before any network exists throws
     * NullPointerException.
     */
    public static MetroNetwork instance;
    /**
     * One array per line in the order the constructor writes them, with each line's stations in
     * the order of its literal list and one Station object per entry, unnamed entries included.
     */
    public Line[] lines;
    /**
     * Same length and order as lines: index i holds a Line with the name and color of lines[i] but
     * distinct Station objects, so assigning a field on one of these stations leaves the matching
     * entry in lines unchanged.
     */
    public Line[] lineCopies;
    /**
     * Pairs of station names plus a number, chosen by dataId; each name is spelled exactly as its
     * station entry, bracket suffix included, e.g. "Курская[3]" rather than "Курская".
     */
    public Crossing[] transfers;

    /**
     * Case-insensitive lookup: scans lines in index order and each line's stations in array order,
     * returning the first entry whose uppercased baseName() equals the uppercased query. A name
     * present in several entries resolves to the earliest one, and null comes back when nothing
     * matches. A null stopName throws at toUpperCase.
     */
    public static Station findStop(String stopName)
    {
        // Route serves only as a holder for the array being scanned; its stations field is
        // overwritten for every line, so after the loop it refers to whichever line was scanned
        // last.
        Route results = new Route();
        // Uppercased once, before the loops, so each comparison only has to uppercase the station
        // side; both sides use the same default-locale toUpperCase, so folding is consistent.
        stopName = stopName.toUpperCase();
        // Reads the static instance rather than any particular object, since the method is static;
        // the data always comes from the most recently constructed network.
        for (int i = 0; i < instance.lines.length; i++)
        {
            // No copy is made here: results.stations refers to the line's own array, so the loop
            // reads the live Station objects held in lines.
            results.stations = instance.lines[i].stations;

            for (int j = 0; j < results.stations.length; j++)
            {
                String stopCheckName;
                // Compared through baseName() rather than the stored name field; e.g.
                // findStop("сокол") becomes "СОКОЛ" and matches an entry only when its baseName()
                // uppercases to that same string.
                stopCheckName = results.stations[j].baseName().toUpperCase();
                // Plain String.equals after uppercasing; the query is not trimmed or otherwise
                // normalized, so surrounding spaces in it make the comparison fail.
                if (stopCheckName.equals(stopName))
                {
                    // Returns the Station object stored in lines, not the one in lineCopies, so
                    // any change the caller makes to it is visible through lines.
                    return results.stations[j];
                }
            }
        }
        // Reached only after every station of every line was checked without a match.
        return null;
    }

    /**
     * dataId selects the dataset: 0, 1 and 2 each fill lines and transfers. Any other value leaves
     * lines null, so the copy loop throws NullPointerException on lines.length and instance keeps
     * its previous value.
     */
    public MetroNetwork(int dataId)
    {
        // Moscow
        if (dataId == 0)
        {
            // Eleven slots, each filled by an assignment below; a slot left null would throw in
            // the copy loop when its stations are read. Stations drawn in one column share gridX,
            // e.g. the first five entries of lines[0] sit at x 486 with y 3, 14, 26, 36 and 47.
            this.lines = new Line[11];
            // Station arguments are read back by the copy step in this order: name,
            // transferTime, gridX, gridY, labelSide, cityId, workHours. In this data every entry with
            // an empty name has 0 for both transferTime and labelSide, and every Moscow entry uses
            // cityId 0, which matches dataId.
            this.lines[0] = new Line("Сокольническая", 0xFF0000, new Station[]
            {
                new Station("Улица Подбельского",4, 486,3,1,0, "5:30-1:00"),
                new Station("Черкизовская",5, 486,14,1,0, "5:30-1:00"),
                new Station("Преображенская площадь",4, 486,26,1,0, "5:30-1:00"),
                new Station("Сокольники",3, 486,36,1,0, "5:30-1:00"),
                new Station("Красносельская",3, 486,47,1,0, "5:30-1:00"),
                new Station("",0, 486,103,0,0, "5:30-1:00"),
                new Station("Комсомольская[радиальная]",3, 378,211,1,0, "5:30-1:00"),
                new Station("Красные ворота",3, 368,221,1,0, "5:30-1:00"),
                new Station("Чистые пруды",3, 349,239,1,0, "5:30-1:00"),
                new Station("Лубянка",3, 321,267,1,0, "5:30-1:00"),
                new Station("Охотный ряд",3, 285,303,-1,0, "5:30-1:00"),
                new Station("Библиотека им.Ленина",3, 231,357,1,0, "5:30-1:00"),
                new Station("Кропоткинская",3, 205,384,1,0, "5:30-1:00"),
                new Station("Парк культуры[радиальная]",4, 192,397,1,0, "5:30-1:00"),
                new Station("Фрунзенская",3, 83,506,-1,0, "5:30-1:00"),
                new Station("Спортивная",4, 83,523,-1,0, "5:30-1:00"),
                new Station("Воробьёвы горы",4, 83,540,-1,0, "5:30-1:00"),
                new Station("Университет",4, 83,557,-1,0, "5:30-1:00"),
                new Station("Проспект-Вернадского",4, 83,574,-1,0, "5:30-1:00"),
                new Station("Югозападная",0, 83,591,-1,0, "5:30-1:00")
                });
            // Entries later joined by a Crossing often repeat one grid point:
            // "Белорусская[радиальная]" here and "Белорусская[кольцевая]" on lines[4] are both at
            // 226,188.
            this.lines[1] = new Line("Замоскворецкая", 0xD080, new Station[]
            {
                new Station("Речной вокзал",4, 187,3,-1,0, "5:30-1:00"),
                new Station("Водный стадион",4, 187,14,-1,0, "5:30-1:00"),
                new Station("Войковская",4, 187,25,-1,0, "5:30-1:00"),
                new Station("Сокол",4, 187,36,-1,0, "5:30-1:00"),
                new Station("Аэропорт",3, 187,47,-1,0, "5:30-1:00"),
                new Station("Динамо",4, 187,58,-1,0, "5:30-1:00"),
                new Station("",0, 187,151,0,0, "5:30-1:00"),
                new Station("Белорусская[радиальная]",4, 226,188,-1,0, "5:30-1:00"),
                new Station("Маяковская",5, 225,213,1,0, "5:30-1:00"),
                new Station("Тверская",3, 225,243,-1,0, "5:30-1:00"),
                new Station("Театральная",5, 293,311,1,0, "5:30-1:00"),
                new Station("Новокузнецкая",3, 329,347,1,0, "5:30-1:00"),
                new Station("Павелецкая[радиальная]",6, 380,399,1,0, "5:30-1:00"),
                new Station("Автозаводская",6, 386,414,1,0, "5:30-1:00"),
                new Station("Коломенская",6, 386,425,1,0, "5:30-1:00"),
                new Station("Каширская[2]",5, 386,438,1,0, "5:30-1:00"),
                new Station("Кантемировская",5, 386,544,-1,0, "5:30-1:00"),
                new Station("Царицыно",6, 386,555,-1,0, "5:30-1:00"),
                new Station("Орехово",4, 386,566,-1,0, "5:30-1:00"),
                new Station("Домодедовская",3, 386,577,-1,0, "5:30-1:00"),
                new Station("Красногвардейская",0, 386,593,-1,0, "5:30-1:00")
                });
            // "Киевская[3]" here, "Киевская[4]" on lines[3] and "Киевская[кольцевая]" on lines[4]
            // all use 154,320, and the transfers list joins every pair of those three names.
            this.lines[2] = new Line("Арбатско-Покровская", 0x0000FF, new Station[]
            {
                new Station("Щелковская",4, 501,114,1,0, "5:30-1:00"),
                new Station("Первомайская",5, 501,125,1,0, "5:30-1:00"),
                new Station("Измайловская",5, 501,136,1,0, "5:30-1:00"),
                new Station("Измайловский парк",4, 501,147,1,0, "5:30-1:00"),
                new Station("Семеновская",3, 501,158,1,0, "5:30-1:00"),
                new Station("Электрозаводская",4, 501,169,1,0, "5:30-1:00"),
                new Station("Бауманская",5, 501,180,1,0, "5:30-1:00"),
                new Station("Курская[3]",5, 416,265,1,0, "5:30-1:00"),
                new Station("",0, 361,320,0,0, "5:30-1:00"),
                new Station("Площадь Революции",3, 299,320,-1,0, "5:30-1:00"),
                new Station("",0, 253,366,0,0, "5:30-1:00"),
                new Station("Арбатская[3]",4, 226,366,-1,0, "5:30-1:00"),
                new Station("",0, 200,366,0,0, "5:30-1:00"),
                new Station("Смоленская[3]",3, 170,336,-1,0, "5:30-1:00"),
                new Station("Киевская[3]",3, 154,320,1,0, "5:30-1:00"),
                new Station("",0, 115,320,0,0, "5:30-1:00"),
                new Station("Парк Победы",0, 85,290,-1,0, "5:30-1:00")
                });
            // Ends with "Александровский сад" at transferTime 0, as does the last entry of every
            // Moscow line except the ring on lines[4].
            this.lines[3] = new Line("Филевская", 0x00FFFF, new Station[]
            {
                new Station("Строгино",5, 78,101,-1,0, "5:30-1:00"),
                new Station("Крылатское",5, 78,112,-1,0, "5:30-1:00"),
                new Station("Молодежная",5, 78,123,-1,0, "5:30-1:00"),
                new Station("Кунцевская",3, 78,138,-1,0, "5:30-1:00"),
                new Station("Пионерская",3, 78,162,-1,0, "5:30-1:00"),
                new Station("Филевский парк",3, 78,173,-1,0, "5:30-1:00"),
                new Station("Багратионовская",3, 78,184,-1,0, "5:30-1:00"),
                new Station("Фили",4, 78,195,-1,0, "5:30-1:00"),
                new Station("Кутузовская",4, 78,206,-1,0, "5:30-1:00"),
                new Station("Студенческая",4, 78,217,-1,0, "5:30-1:00"),
                new Station("",0, 78,243,0,0, "5:30-1:00"),
                new Station("Киевская[4]",4, 154,320,1,0, "5:30-1:00"),
                new Station("Смоленская[4]",3, 188,326,1,0, "5:30-1:00"),
                new Station("Арбатская[4]",2, 203,341,1,0, "5:30-1:00"),
                new Station("Александровский сад",0, 220,358,-1,0, "5:30-1:00")
                });
            // The ring starts and ends with "Парк культуры[кольцевая]" at 192,397, so the array
            // closes on its first station and that name occurs twice in one line; findStop returns
            // the first of the two. The radial "Парк культуры" on lines[0] uses the same point.
            this.lines[4] = new Line("Кольцевая", 0x804000, new Station[]
            {
                new Station("Парк культуры[кольцевая]",3, 192,397,1,0, "5:30-1:00"),
                new Station("Октябрьская[кольцевая]",3, 229,434,-1,0, "5:30-1:00"),
                new Station("",0, 236,435,0,0, "5:30-1:00"),
                new Station("Добрынинская",3, 286,435,1,0, "5:30-1:00"),
                new Station("",0, 344,435,0,0, "5:30-1:00"),
                new Station("Павелецкая[кольцевая]",4, 380,399,1,0, "5:30-1:00"),
                new Station("",0, 410,369,0,0, "5:30-1:00"),
                new Station("Таганская[кольцевая]",4, 416,361,1,0, "5:30-1:00"),
                new Station("Курская[кольцевая]",4, 416,265,1,0, "5:30-1:00"),
                new Station("",0, 416,249,0,0, "5:30-1:00"),
                new Station("Комсомольская[кольцевая]",4, 378,211,1,0, "5:30-1:00"),
                new Station("Проспект Мира[кольцевая]",4, 349,182,1,0, "5:30-1:00"),
                new Station("",0, 340,173,0,0, "5:30-1:00"),
                new Station("Новослободская",4, 261,173,-1,0, "5:30-1:00"),
                new Station("",0, 241,173,0,0, "5:30-1:00"),
                new Station("Белорусская[кольцевая]",4, 226,188,-1,0, "5:30-1:00"),
                new Station("Краснопресненская",4, 191,223,-1,0, "5:30-1:00"),
                new Station("",0, 154,260,0,0, "5:30-1:00"),
                new Station("Киевская[кольцевая]",4, 154,320,1,0, "5:30-1:00"),
                new Station("",0, 154,359,0,0, "5:30-1:00"),
                new Station("Парк культуры[кольцевая]",3, 192,397,1,0, "5:30-1:00")
                });
            // "Китай-город[6]" here and "Китай-город[7]" on lines[6] share 349,296; the numeric
            // suffix is what keeps the two entries apart in the transfers list.
            this.lines[5] = new Line("Калужско-Рижская", 0xFFC040, new Station[]
            {
                new Station("Медведково",5, 386,3,1,0, "5:30-1:00"),
                new Station("Бабушкинская",4, 386,14,1,0, "5:30-1:00"),
                new Station("Свиблово",4, 386,25,1,0, "5:30-1:00"),
                new Station("Ботанический сад",5, 386,37,1,0, "5:30-1:00"),
                new Station("ВДНХ",4, 386,47,1,0, "5:30-1:00"),
                new Station("Алексеевская",4, 386,59,1,0, "5:30-1:00"),
                new Station("Рижская",4, 386,69,1,0, "5:30-1:00"),
                new Station("",0, 386,145,0,0, "5:30-1:00"),
                new Station("Проспект Мира[радиальная]",3, 349,182,1,0, "5:30-1:00"),
                new Station("Сухаревская",3, 349,213,-1,0, "5:30-1:00"),
                new Station("Тургеневская",3, 349,249,1,0, "5:30-1:00"),
                new Station("Китай-город[6]",4, 349,296,1,0, "5:30-1:00"),
                new Station("",0, 349,316,0,0, "5:30-1:00"),
                new Station("Третьяковская[5]",4, 318,347,-1,0, "5:30-1:00"),
                new Station("Октябрьская[радиальная]",5, 229,434,-1,0, "5:30-1:00"),
                new Station("Шаболовская",4, 177,486,-1,0, "5:30-1:00"),
                new Station("Ленинский проспект",4, 177,497,-1,0, "5:30-1:00"),
                new Station("Академическая",3, 177,508,-1,0, "5:30-1:00"),
                new Station("Профсоюзная",3, 177,519,-1,0, "5:30-1:00"),
                new Station("Новые Черемушки",4, 177,530,-1,0, "5:30-1:00"),
                new Station("Калужская",4, 177,541,-1,0, "5:30-1:00"),
                new Station("Беляево",3, 177,552,-1,0, "5:30-1:00"),
                new Station("Коньково",5, 177,563,-1,0, "5:30-1:00"),
                new Station("Теплый Стан",4, 177,574,-1,0, "5:30-1:00"),
                new Station("Ясенево",4, 177,585,-1,0, "5:30-1:00"),
                new Station("Битцевский парк",0, 177,596,-1,0, "5:30-1:00")
                });
            // "Пушкинская" here is joined in transfers to both "Чеховская" and "Тверская", and
            // those two are joined to each other, giving one entry for each pair of the three.
            this.lines[6] = new Line("Таганско-Краснопресненская", 0xFF00FF, new Station[]
            {
                new Station("Планерная",3, 172,80,-1,0, "5:30-1:00"),
                new Station("Сходненская",4, 172,91,-1,0, "5:30-1:00"),
                new Station("Тушинская",5, 172,102,-1,0, "5:30-1:00"),
                new Station("Щукинская",4, 172,113,-1,0, "5:30-1:00"),
                new Station("Октябрьское поле",3, 172,124,-1,0, "5:30-1:00"),
                new Station("Полежаевская",3, 172,135,-1,0, "5:30-1:00"),
                new Station("Беговая",3, 172,146,-1,0, "5:30-1:00"),
                new Station("Улица 1905  года",3, 172,157,-1,0, "5:30-1:00"),
                new Station("Баррикадная",4, 184,216,-1,0, "5:30-1:00"),
                new Station("Пушкинская",3, 221,252,-1,0, "5:30-1:00"),
                new Station("",0, 305,252,0,0, "5:30-1:00"),
                new Station("Кузнецкий мост",3, 313,260,-1,0, "5:30-1:00"),
                new Station("Китай-город[7]",4, 349,296,1,0, "5:30-1:00"),
                new Station("Таганская[радиальная]",4, 416,361,1,0, "5:30-1:00"),
                new Station("Пролетарская",4, 452,397,1,0, "5:30-1:00"),
                new Station("",0, 486,431,0,0, "5:30-1:00"),
                new Station("Волгоградский проспект",5, 486,516,1,0, "5:30-1:00"),
                new Station("Текстильщики",4, 486,527,1,0, "5:30-1:00"),
                new Station("Кузьминки",4, 486,538,1,0, "5:30-1:00"),
                new Station("Рязанский проспект",4, 486,549,1,0, "5:30-1:00"),
                new Station("Выхино",0, 486,560,1,0, "5:30-1:00")
                });
            // Nine entries, two of them unnamed; "Третьяковская[8]" at 318,347 shares its grid
            // point with "Третьяковская[5]" on lines[5], and the two are linked by a Crossing
            // whose number is 1.
            this.lines[7] = new Line("Калининская", 0xFFFF00, new Station[]
            {
                new Station("Новогиреево",4, 501,218,1,0, "5:30-1:00"),
                new Station("Перово",6, 501,229,1,0, "5:30-1:00"),
                new Station("Шоссе Энтузиастов",4, 501,240,1,0, "5:30-1:00"),
                new Station("Авиамоторная",4, 501,251,1,0, "5:30-1:00"),
                new Station("",0, 501,265,0,0, "5:30-1:00"),
                new Station("Площадь Ильича",4, 452,310,1,0, "5:30-1:00"),
                new Station("Марксистская",4, 414,344,1,0, "5:30-1:00"),
                new Station("",0, 410,347,0,0, "5:30-1:00"),
                new Station("Третьяковская[8]",0, 318,347,-1,0, "5:30-1:00")
                });
            // The color is written as a decimal int while its neighbours use hex literals; both
            // are plain int values, so Line receives it the same way.
            this.lines[8] = new Line("Серпуховско-Тимирязевская", 12632256, new Station[]
            {
                new Station("Алтуфьево",4, 312,3,1,0, "5:30-1:00"),
                new Station("Бибирево",4, 312,14,1,0, "5:30-1:00"),
                new Station("Отрадное",4, 312,25,1,0, "5:30-1:00"),
                new Station("Владыкино",4, 312,36,1,0, "5:30-1:00"),
                new Station("",0, 312,62,0,0, "5:30-1:00"),
                new Station("Петровско-Разумовская",4, 286,88,1,0, "5:30-1:00"),
                new Station("Тимирязевская",3, 261,113,1,0, "5:30-1:00"),
                new Station("Дмитровская",4, 261,124,1,0, "5:30-1:00"),
                new Station("Савеловская",4, 261,135,1,0, "5:30-1:00"),
                new Station("Менделеевская",4, 261,162,1,0, "5:30-1:00"),
                new Station("",0, 281,182,0,0, "5:30-1:00"),
                new Station("Цветной бульвар",4, 281,188,1,0, "5:30-1:00"),
                new Station("",0, 281,201,0,0, "5:30-1:00"),
                new Station("Чеховская",4, 231,251,1,0, "5:30-1:00"),
                new Station("",0, 231,360,0,0, "5:30-1:00"),
                new Station("Боровицкая",4, 236,366,1,0, "5:30-1:00"),
                new Station("Полянка",3, 287,417,1,0, "5:30-1:00"),
                new Station("Серпуховская",4, 286,445,1,0, "5:30-1:00"),
                new Station("Тульская",5, 286,469,-1,0, "5:30-1:00"),
                new Station("Нагатинская",4, 286,480,-1,0, "5:30-1:00"),
                new Station("Нагорная",3, 286,491,-1,0, "5:30-1:00"),
                new Station("Нахимовский проспект",3, 286,502,-1,0, "5:30-1:00"),
                new Station("Севастопольская",4, 286,525,-1,0, "5:30-1:00"),
                new Station("Чертановская",4, 286,536,-1,0, "5:30-1:00"),
                new Station("Южная",3, 286,547,-1,0, "5:30-1:00"),
                new Station("Пражская",5, 286,558,-1,0, "5:30-1:00"),
                new Station("Улица Академика Янгеля",5, 286,569,-1,0, "5:30-1:00"),
                new Station("Аннино",5, 286,580,-1,0, "5:30-1:00"),
                new Station("Бульвар-Дм.Донского",0, 286,596,-1,0, "5:30-1:00")
                });
            // "Чкаловская" is linked in transfers to both Курская entries, yet its point 418,276
            // differs from the 416,265 those two share.
            this.lines[9] = new Line("Люблинская", 0x80FF80, new Station[]
            {
                new Station("Чкаловская",3, 418,276,1,0, "5:30-1:00"),
                new Station("Римская",3, 452,322,1,0, "5:30-1:00"),
                new Station("Крестьянская застава",3, 452,387,1,0, "5:30-1:00"),
                new Station("",0, 452,458,0,0, "5:30-1:00"),
                new Station("Дубровка",2, 404,506,1,0, "5:30-1:00"),
                new Station("Кожуховская",4, 404,517,1,0, "5:30-1:00"),
                new Station("Печатники",4, 404,528,1,0, "5:30-1:00"),
                new Station("Волжская",3, 404,540,1,0, "5:30-1:00"),
                new Station("Люблино",3, 404,550,1,0, "5:30-1:00"),
                new Station("Братиславская",3, 404,560,1,0, "5:30-1:00"),
                new Station("Марьино",0, 404,572,1,0, "5:30-1:00")
                });
            // Three entries, each with transferTime 0; "Каширская[11]" shares 386,438 with
            // "Каширская[2]" on lines[1].
            this.lines[10] = new Line("Каховская", 0x40C0C0, new Station[]
            {
                new Station("Каширская[11]",0, 386,438,1,0, "5:30-1:00"),
                new Station("Варшавская",0, 361,463,1,0, "5:30-1:00"),
                new Station("Каховская",0, 298,526,1,0, "5:30-1:00")
                });
        }
        // Saint Petersburg
        else if(dataId == 1)
        {
            // Some names repeat Moscow ones, such as "Пролетарская", but findStop only searches
            // the lines of the most recently built network, so entries from different cities never
            // compete in a lookup.
            this.lines = new Line[4];
            // Every entry in this city uses cityId 1, matching dataId. Hours strings are stored as
            // written, and their format varies between entries.
            this.lines[0] = new Line("Линия 1", 0xFF0000, new Station[] {
            		new Station("Пр.Ветеранов", 2, 98, 391, -1, 1, "5:38 -0:00"),
            		new Station("Лениниский пр.", 3, 98, 379, -1, 1, "5:40 -0:45"),
            		new Station("Автово", 2, 98, 368, -1, 1, "5:30 -0:42"),
            		new Station("Кировский завод", 3, 98, 356, -1, 1, "5:33 -0:38"),
            		new Station("Нарвская", 3, 98, 344, -1, 1, "5:38 -0:36"),
            		new Station("Балтийская", 2, 98, 332, -1, 1, "5:37 -0:33"),
            		new Station("", 0, 98, 323, 0, 1, "5:00-0:00"),
            		new Station("Технологический ит[1]", 2, 144, 277, -1, 1, "5:40 -0:28"),
            		new Station("Пушкинская", 2, 181, 240, -1, 1, "5:40 -0:28"),
            		new Station("Владимирская", 2, 203, 218, 1, 1, "5:45 -0:26"),
            		new Station("Пл.Восстания", 2, 238, 183, 1, 1, "5:40 -0:26"),
            		new Station("", 0, 309, 112, 0, 1, "5:00-0:00"),
            		new Station("Чернышевская", 3, 309, 103, 1, 1, "5:50 -0:25"),
            		new Station("Пл.Ленина", 2, 309, 90, 1, 1, "5:45 -0:28"),
            		new Station("Выборгская", 3, 309, 78, 1, 1, "5:46 -0:30"),
            		new Station("Лесная", 5, 309, 66, 1, 1, "5:44 -0:33"),
            		new Station("Пл.Мужества", 3, 309, 54, 1, 1, "5:42 -0:37"),
            		new Station("Политехническая", 2, 309, 43, 1, 1, "5:40 -0:39"),
            		new Station("Академическая", 6, 309, 31, 1, 1, "5:35 -0:40"),
            		new Station("Гражданский пр.", 3, 309, 18, 1, 1, "5:40 -0:45"),
            		new Station("Девяткино", 0, 309, 7, 1, 1, "5:35 -0:00")
                    });
            // The initializer ends with a trailing comma after the last Station; Java accepts it
            // without adding an element, so this array holds 18 stations. The same form appears in
            // the remaining arrays of this city and of Kiev.
            this.lines[1] = new Line("Линия 2", 0x0000FF, new Station[] {
            		new Station("Купчино", 3, 154, 391, 1, 1, "5:30 -0:00"),
            		new Station("Звёздная", 4, 154, 379, 1, 1, "5:35 -0:42"),
            		new Station("Московская", 3, 154, 368, 1, 1, "5:38 -0:38"),
            		new Station("Парк Победы", 2, 154, 356, 1, 1, "5:40 -0:36"),
            		new Station("Электросила", 2, 154, 344, 1, 1, "5:44 -0:33"),
            		new Station("Московские ворота", 2, 154, 332, 1, 1, "5:46 -0:31"),
            		new Station("Фрунзенская", 2, 154, 319, 1, 1, "5:48 -0:29"),        		
            		new Station("Технологический ит[2]", 3, 154, 266, -1, 1, "5:40 -0:28"),
            		new Station("Сенная площадь", 2, 154, 189, 1, 1, "5:46 -0:21"),
            		new Station("Невский пр.", 4, 198, 145, 1, 1, "5:45 -0:23"),
            		new Station("Горьковская", 2, 198, 90, 1, 1, "5:40 -0:26"),
            		new Station("Петроградская", 4, 198, 78, 1, 1, "5:38 -0:29"),
            		new Station("Черная речка", 3, 198, 66, 1, 1, "5:45 -0:32"),
            		new Station("Пионерская", 3, 198, 54, 1, 1, "5:45 -0:35"),
            		new Station("Удельная", 3, 198, 43, 1, 1, "5:45 -0:38"),
            		new Station("Озерки", 2, 198, 31, 1, 1, "5:40 -0:41"),
            		new Station("Пр.Просвещения", 1, 198, 18, 1, 1, "5:40 -0:00"),
            		new Station("Парнас", 0, 198, 5, 1, 1, "5:40 -0:00"),
                    });
            // Two consecutive unnamed entries, at 154,100 and 86,100, lie between "Гостиный двор"
            // and "Василеостровская".
            this.lines[2] = new Line("Линия 3", 0x9900, new Station[] {
            		new Station("Рыбацкое", 4, 247, 391, 1, 1, "5:40 -0:05"),
            		new Station("Обухово", 3, 247, 379, 1, 1, "5:40 -0:33"),
            		new Station("Пролетарская", 3, 247, 368, 1, 1, "5:40 -0:30"),
            		new Station("Ломоносовская", 3, 247, 356, 1, 1, "5:35 -0:27"),
            		new Station("Елизаровская", 5, 247, 344, 1, 1, "5:40 -0:24"),
            		new Station("Пл.Ал.Невского[3]", 3, 247, 261, 1, 1, "5:40 -0:23"),
            		new Station("Маяковская", 3, 247, 193, 1, 1, "5:40 -0:26"),
            		new Station("Гостиный двор", 4, 188, 134, 1, 1, "5:40 -0:30"),
            		new Station("", 0, 154, 100, 0, 1, "5:00-0:00"),
            		new Station("", 0, 86, 100, 0, 1, "5:00-0:00"),
            		new Station("Василеостровская", 4, 86, 81, 1, 1, "5:35 -0:34"),
            		new Station("Приморская", 0, 86, 69, 1, 1, "5:35 -0:05"),
                    });
            // "Пл.Ал.Невского[4]" and "Достоевская" carry the hours "7:00 -20:00", a different
            // span from their neighbours, and both strings are stored as given. Crossing-joined
            // entries in this city do not share a grid point: "Пл.Ал.Невского[3]" sits at 247,261
            // and "Пл.Ал.Невского[4]" at 258,271.
            this.lines[3] = new Line("Линия 4", 0xFF9900, new Station[] {
            		new Station("Ул.Дыбенко", 2, 332, 391, 1, 1, "5:35 -0:05"),
            		new Station("Пр.Большевиков", 3, 332, 379, 1, 1, "5:40 -0:36"),
            		new Station("Ладожская", 3, 332, 368, 1, 1, "5:40 -0:33"),
            		new Station("Новочеркасская", 3, 332, 356, 1, 1, "5:43 -0:31"),
            		new Station("", 0, 332, 345, 0, 1, "5:00-0:00"),
            		new Station("Пл.Ал.Невского[4]", 3, 258, 271, 1, 1, "7:00 -20:00"),
            		new Station("Лиговский пр.", 2, 226, 240, 1, 1, "5:45 -0:25"),
            		new Station("Достоевская", 4, 193, 207, 1, 1, "7:00 -20:00"),
            		new Station("Садовая", 5, 164, 178, 1, 1, "5:40 -0:25"),
            		new Station("", 0, 142, 156, 0, 1, "5:00-0:00"),
            		new Station("Спортивная", 2, 142, 54, -1, 1, "5:45 -0:30"),
            		new Station("Чкаловская", 4, 142, 43, -1, 1, "5:45 -0:32"),
            		new Station("Крестовский остров", 3, 142, 31, -1, 1, "5:45 -0:36"),
            		new Station("Старая деревня", 3, 142, 18, -1, 1, "5:43 -0:38"),
            		new Station("Комендантский пр", 0, 142, 5, -1, 1, "5:37 -0:03"),
                    });
        }
        // Kiev
        else if(dataId == 2)
        {
            // Three lines follow, and every station uses cityId 2, matching dataId.
            this.lines = new Line[3];
            // None of the three Kiev lines has an unnamed entry, and on each of them only the last
            // entry has transferTime 0; this line holds 18 stations.
            this.lines[0] = new Line("Святошинско-Броварская", 0xFF3300, new Station[] {
            		new Station("Академгородок", 2, 7, 177, 1, 2, "5:48-0:00"),
            		new Station("Житомирская", 3, 7, 200, 1, 2, "5:51-0:05"),
            		new Station("Святошин", 2, 27, 220, -1, 2, "5:36-0:07"),
            		new Station("Нивки", 2, 47, 240, -1, 2, "5:38-0:10"),
            		new Station("Берестейская", 3, 67, 260, -1, 2, "5:39-0:11"),
            		new Station("Шулявская", 2, 87, 280, -1, 2, "5:38-0:11"),
            		new Station("Политехнический институт", 3, 107, 300, -1, 2, "5:45-0:14"),
            		new Station("Вокзальная", 2, 137, 300, 1, 2, "5:45-0:16"),
            		new Station("Университет", 2, 157, 280, -1, 2, "5:45-0:16"),
            		new Station("Театральная", 2, 177, 260, -1, 2, "5:43-0:18"),
            		new Station("Крещатик", 3, 197, 240, 1, 2, "5:40-0:12"),
            		new Station("Арсенальная", 2, 217, 220, 1, 2, "5:38-0:10"),
            		new Station("Днепр", 2, 237, 200, -1, 2, "5:40-0:12"),
            		new Station("Гидропарк", 2, 257, 180, 1, 2, "5:40-0:10"),
            		new Station("Левобережная", 2, 277, 200, 1, 2, "5:35-0:06"),
            		new Station("Дарница", 2, 297, 220, 1, 2, "5:30-0:06"),
            		new Station("Черниговская", 2, 317, 240, 1, 2, "5:45-0:03"),
            		new Station("Лесная", 0, 337, 260, 1, 2, "5:45-0:02"),
                    });
            // "Пл.Независимости" here and "Крещатик" on lines[0] are joined in transfers even
            // though their grid points differ, 197,247 against 197,240.
            this.lines[1] = new Line("Куреневско-Красноармейская", 0x20DA, new Station[] {
            		new Station("Героев Днепра", 2, 177, 97, 1, 2, "5:50-0:00"),
            		new Station("Минская", 2, 177, 117, 1, 2, "5:35-0:02"),
            		new Station("Оболонь", 3, 177, 137, 1, 2, "5:38-0:04"),
            		new Station("Петровка", 2, 177, 157, 1, 2, "5:40-0:05"),
            		new Station("Тараса Шевченко", 2, 177, 177, -1, 2, "5:40-0:06"),
            		new Station("Контрактовая пл.", 2, 197, 197, -1, 2, "5:45-0:10"),
            		new Station("Почтовая пл.", 2, 197, 222, -1, 2, "5:42-0:10"),
            		new Station("Пл.Независимости", 2, 197, 247, 1, 2, "5:40-0:11"),
            		new Station("Пл.Льва Толстого", 2, 197, 279, 1, 2, "5:38-0:08"),	
            		new Station("Республиканский стадион", 2, 197, 302, 1, 2, "5:35-0:06"),
            		new Station("Дворец Украина", 2, 197, 322, -1, 2, "5:33-0:04"),
            		new Station("Лыбедская", 0, 197, 342, -1, 2, "5:30-0:00"),
                    });
            // Holds "Золотые ворота" and "Дворец спорта", the two names that transfers pairs with
            // stations of lines[0] and lines[1] respectively.
            this.lines[2] = new Line("Сырецко-Печерская", 0x9737, new Station[] {
            		new Station("Дорогожичи", 4, 137, 212, -1, 2, "5:30-0:00"),
            		new Station("Лукьяновская", 5, 157, 232, -1, 2, "5:40-0:06"),
            		new Station("Золотые ворота", 2, 177, 252, -1, 2, "5:40-0:05"),
            		new Station("Дворец спорта", 2, 197, 272, 1, 2, "5:45-0:11"),
            		new Station("Кловская", 1, 217, 292, 1, 2, "5:47-0:11"),
            		new Station("Печерская", 1, 237, 312, 1, 2, "5:42-0:11"),
            		new Station("Дружбы народов", 3, 257, 332, 1, 2, "5:43-0:12"),
            		new Station("Выдубичи", 5, 277, 352, -1, 2, "5:42-0:11"),
            		new Station("Славутич", 2, 307, 352, 1, 2, "5:37-0:08"),
            		new Station("Осокорки", 2, 337, 322, 1, 2, "5:35-0:06"),
            		new Station("Позняки", 2, 357, 302, 1, 2, "5:45-0:04"),
            		new Station("Харьковская", 0, 377, 282, 1, 2, "5:50-0:02"),
                    });
        }

        // copy of every line with its own station objects
        this.lineCopies = new Line[this.lines.length]; 

        // Runs after the city branch for every handled dataId, so lineCopies always matches lines
        // in length and order.
        for(int tempLine = 0; tempLine< this.lines.length; tempLine++)
        {
            // Name and color are passed on from the original; only the Station array and its
            // contents are new. The array is created at the original's length, so the inner loop
            // fills every slot and none stays null.
            this.lineCopies[tempLine] = new Line(this.lines[tempLine].name,this.lines[tempLine].color, new Station[this.lines[tempLine].stations.length]);

            // Each iteration builds one new Station from the original's fields, so
            // lineCopies[i].stations[j] always corresponds to lines[i].stations[j].
            for(int tempStation = 0; tempStation < this.lines[tempLine].stations.length; tempStation++)
            {
                // The arguments follow the same order as the literal tables above. workHours fills
                // the seventh position, where the literal tables pass the hours string.
                this.lineCopies[tempLine].stations[tempStation] = new Station(this.lines[tempLine].stations[tempStation].name,this.lines[tempLine].stations[tempStation].transferTime, this.lines[tempLine].stations[tempStation].gridX,this.lines[tempLine].stations[tempStation].gridY,this.lines[tempLine].stations[tempStation].labelSide, this.lines[tempLine].stations[tempStation].cityId, this.lines[tempLine].stations[tempStation].workHours);
            }
        }
        // Chosen by the same dataId as the lines, so crossings only name stations of the city just
        // built; for a value outside 0 to 2 execution never gets this far.
        if (dataId == 0)
        {
            // Thirty-eight pairs, each listed once in a single direction. Three stations meeting
            // at one point get one entry per pair, e.g. "Курская[3]", "Курская[кольцевая]" and
            // "Чкаловская". The four names around "Боровицкая" form a cycle of four entries, so
            // "Боровицкая"–"Библиотека им.Ленина" and "Александровский сад"–"Арбатская[4]" have no
            // direct entry.
            this.transfers = new Crossing[]
            {
                new Crossing("Киевская[4]","Киевская[кольцевая]",4),
                new Crossing("Киевская[3]","Киевская[4]",3),
                new Crossing("Киевская[кольцевая]","Киевская[3]",2),
                new Crossing("Краснопресненская","Баррикадная",2),
                new Crossing("Белорусская[кольцевая]","Белорусская[радиальная]",4),
                new Crossing("Новослободская","Менделеевская",2),
                new Crossing("Проспект Мира[кольцевая]","Проспект Мира[радиальная]",3),
                new Crossing("Комсомольская[кольцевая]","Комсомольская[радиальная]",5),
                new Crossing("Курская[3]","Курская[кольцевая]",3), 
                new Crossing("Чкаловская","Курская[кольцевая]",3), 
                new Crossing("Чкаловская","Курская[3]",3), 
                new Crossing("Пушкинская","Чеховская",3),
                new Crossing("Чеховская","Тверская",3),
                new Crossing("Тверская","Пушкинская",2),
                new Crossing("Кузнецкий мост","Лубянка",3),
                new Crossing("Чистые пруды","Тургеневская",3),
                new Crossing("Театральная","Охотный ряд",3),
                new Crossing("Театральная","Площадь Революции",3),
                new Crossing("Охотный ряд","Площадь Революции",6),
                new Crossing("Китай-город[6]","Китай-город[7]",1),
                new Crossing("Новокузнецкая","Третьяковская[5]",2),
                new Crossing("Новокузнецкая","Третьяковская[8]",2),
                new Crossing("Третьяковская[5]","Третьяковская[8]",1),
                new Crossing("Александровский сад","Боровицкая",5),
                new Crossing("Боровицкая","Арбатская[4]",2),
                new Crossing("Арбатская[4]","Библиотека им.Ленина",4),
                new Crossing("Библиотека им.Ленина","Александровский сад",2),
                new Crossing("Парк культуры[кольцевая]","Парк культуры[радиальная]",4),
                new Crossing("Октябрьская[кольцевая]","Октябрьская[радиальная]",2),
                new Crossing("Серпуховская","Добрынинская",2),
                new Crossing("Павелецкая[кольцевая]","Павелецкая[радиальная]",3),
                new Crossing("Таганская[кольцевая]","Таганская[радиальная]",2),
                new Crossing("Таганская[радиальная]","Марксистская",3),
                new Crossing("Таганская[кольцевая]","Марксистская",2),
                new Crossing("Римская","Площадь Ильича",2),
                new Crossing("Пролетарская","Крестьянская застава",2),
                new Crossing("Севастопольская","Каховская",1),
                new Crossing("Каширская[2]","Каширская[11]",1)
            }; 
        }
        else if (dataId == 1)
        {
            // Six pairs, each linking exactly two names; "Пл.Ал.Невского[3]" and
            // "Пл.Ал.Невского[4]" keep their suffixes so they match the line entries exactly.
            this.transfers = new Crossing[]
            {
                new Crossing("Технологический ит[1]","Технологический ит[2]",4),
                new Crossing("Сенная площадь","Садовая",6),
                new Crossing("Гостиный двор","Невский пр.",5),
                new Crossing("Пл.Восстания","Маяковская",5),
                new Crossing("Достоевская","Владимирская",5),
                new Crossing("Пл.Ал.Невского[3]","Пл.Ал.Невского[4]",5)
            }; 
        }
        else if (dataId == 2)
        {
            // Three pairs, all with number 4, joining the three Kiev lines pairwise: lines[2] with
            // lines[0], lines[1] with lines[2], and lines[1] with lines[0].
            this.transfers = new Crossing[]
            {
                new Crossing("Золотые ворота","Театральная",4),
                new Crossing("Пл.Льва Толстого","Дворец спорта",4),
                new Crossing("Пл.Независимости","Крещатик",4)
            };
        }
        
        // Published last, so by the time findStop can see this object, lines, lineCopies and
        // transfers are all assigned; an exception earlier in the constructor leaves the previous
        // instance in place.
        instance = this;
    }


}
